/*
 * Label that animates its whole-number count toward a new value.
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** A number label that counts to its target over half a second. */
public class NumberLabel extends Label {
    int from, target;
    float progress = 1;

    public NumberLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void setTarget(int target) {
        // The current text must hold an integer, because it becomes the starting value.
        from = Integer.parseInt(getText().toString());
        this.target = target;
        progress = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (progress < 1) {
            progress = Math.min(1, progress + delta * 2);
            // Progress gains 2 per second: going from 100 to 160, a quarter second in shows 130,
            // and the cast drops fractions.
            setText("" + (int) (from + (target - from) * progress));
        }
    }
}
