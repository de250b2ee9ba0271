/*
 * The static at wraps one actor, and each call returns the same wrapper, so placing and adding
 * read as one chain, e.g. T.at(a).pos(10, 20).addTo(group).
 */
package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/** Fluent placing of any actor. */
public class T {
    Actor actor;

    public static T at(Actor actor) {
        T t = new T();
        t.actor = actor;
        return t;
    }

    public T pos(float x, float y) {
        actor.setPosition(x, y);
        return this;
    }

    public T addTo(Group group) {
        group.addActor(actor);
        return this;
    }
}
