/*
 * Wraps one image in a group of the same size and, given a listener, turns the whole group into a
 * clickable button.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** A group sized to its image; a null listener makes it dead to touches. */
public class ButtonGroup extends Group {
    public interface BClickListener {
        void onClicked(ButtonGroup g);
    }

    public ButtonGroup(TImage image, final BClickListener l) {
        addActor(image);
        setSize(image.getWidth(), image.getHeight());
        // With no listener no ClickListener is added, so the group neither plays the button sound
        // nor takes touches.
        if (l == null) {
            setTouchable(Touchable.disabled);
            return;
        }
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MyUtils.playSound("btn");
                l.onClicked(ButtonGroup.this);
            }
        });
    }
}
