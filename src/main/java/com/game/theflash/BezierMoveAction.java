/*
 * Scene2d action that moves its target along a Bezier curve as the action's time runs.
 */
package com.game.theflash;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.ArrayList;

/** Moves the actor's corner along a Bezier curve of 2 to 4 points. */
public class BezierMoveAction extends TemporalAction {
    Bezier<Vector2> bezier;
    Vector2 v = new Vector2();

    public void setBezierPoints(ArrayList<Vector2> points) {
        bezier = new Bezier<Vector2>(points.toArray(new Vector2[0]));
    }

    @Override
    protected void update(float percent) {
        // setBezierPoints must have run before the action starts; the interpolated percent picks
        // the point, 0 the first and 1 the last.
        bezier.valueAt(v, percent);
        target.setPosition(v.x, v.y);
    }
}
