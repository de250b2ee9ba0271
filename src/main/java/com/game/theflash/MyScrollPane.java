/*
 * ScrollPane around one actor, with a switch for scrolling by touch.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class MyScrollPane extends ScrollPane {
    public MyScrollPane(Actor actor) {
        super(actor);
    }

    /** true: touches no longer scroll (programmatic scrolling still works). */
    public void setDisableScroll(boolean disable) {
        // Flick scrolling is the finger drag, so the flag is inverted.
        setFlickScroll(!disable);
    }
}
