/*
 * Image subclass whose setters return the image itself, so creating, placing, setting touch and
 * adding listeners chain in one expression. Two touch behaviours come from listeners: drag moves
 * the image under the finger, and isButton gives a press-and-click button.
 */
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;

/** Image with fluent helpers. */
public class TImage extends Image {
    public interface TClickListener {
        void onClicked(TImage image);
    }

    public TImage(TextureRegion region) {
        super(region);
    }

    public TImage(Texture texture) {
        super(texture);
    }

    public static Texture getTexture(String internalPath) {
        // Each call loads a new Texture from the internal files, and the caller owns it.
        return new Texture(Gdx.files.internal(internalPath));
    }

    public TImage pos(float x, float y) {
        setPosition(x, y);
        return this;
    }

    public TImage pos(float x, float y, int align) {
        // The align point, such as Align.center, lands on x, y instead of the bottom-left corner.
        setPosition(x, y, align);
        return this;
    }

    public TImage add(Group group) {
        group.addActor(this);
        return this;
    }

    public TImage add(Stage stage) {
        stage.addActor(this);
        return this;
    }

    public TImage scale(float scale) {
        setScale(scale);
        return this;
    }

    public TImage origonCenter() {
        setOrigin(Align.center);
        return this;
    }

    public TImage disableTouch() {
        setTouchable(Touchable.disabled);
        return this;
    }

    public TImage enableTouch() {
        setTouchable(Touchable.enabled);
        return this;
    }

    /** Layout aid: the finger moves the image, its position goes to the log. */
    public TImage drag() {
        addListener(new DragListener() {
            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // Moving by the finger's local offset from the press point keeps that point under
                // the finger as the image moves.
                moveBy(x - getTouchDownX(), y - getTouchDownY());
                Gdx.app.log("TImage", getX() + ", " + getY());
            }
        });
        return this;
    }

    public TImage listener(EventListener l) {
        addListener(l);
        return this;
    }

    /** Shrinks around the centre while pressed; a click plays "btn" and calls l. */
    public TImage isButton(final TClickListener l, int type) {
        addListener(new ClickListener() {
            float scale;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // super returns false while another press is held or for a mouse button the
                // listener ignores; then nothing shrinks and no click follows.
                if (!super.touchDown(event, x, y, pointer, button)) return false;
                // The scale before the press is stored so touchUp can restore it; scale 1 shrinks
                // to 0.9 about the centre.
                scale = getScaleX();
                setOrigin(Align.center);
                setScale(scale * 0.9f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // The scale is restored before super.touchUp, which fires clicked, so the listener
                // sees the original scale; the centred origin stays.
                setScale(scale);
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                MyUtils.playSound("btn");
                l.onClicked(TImage.this);
            }
        });
        return this;
    }
}
