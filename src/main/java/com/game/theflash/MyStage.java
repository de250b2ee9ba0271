/*
 * Fixed-size stage for the game's screens; the virtual 854 x 480 area is stretched to fill any
 * window.
 */
package com.game.theflash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/** 854 x 480 stage that catches the back key and hands every key to its MyKeyAction. */
public class MyStage extends Stage {
    public interface MyKeyAction {
        void keyDownAction(int code);
    }

    MyKeyAction keyAction;

    {
        // This is an instance initializer, so both constructors ask the input system to catch the
        // back key, and Gdx.input must exist by then.
        Gdx.input.setCatchKey(Keys.BACK, true);
    }

    public MyStage() {
        super(new StretchViewport(854, 480));
    }

    public MyStage(Batch batch) {
        super(new StretchViewport(854, 480), batch);
    }

    public void setMyKeyAction(MyKeyAction keyAction) {
        this.keyAction = keyAction;
    }

    @Override
    public boolean keyDown(int keyCode) {
        if (keyAction != null) keyAction.keyDownAction(keyCode);
        // Always true: every key counts as handled, with or without a callback, and super is never
        // called, so no actor gets the key.
        return true;
    }
}
