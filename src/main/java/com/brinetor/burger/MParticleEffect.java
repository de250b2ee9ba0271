/*
 * A particle effect loaded by file name. Before each update it moves to the centre of the followed
 * actor, converted to stage coordinates; with no actor it stays where it was last placed. v is
 * reused every frame.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** An effect from particle/file with its images in Assets.mainAtlas. */
public class MParticleEffect extends ParticleEffect {
	Actor followActor;
	Vector2 v = new Vector2();

	public MParticleEffect(String file) {
		load(Gdx.files.internal("particle/" + file), Assets.mainAtlas);
	}

	/** While set, the effect sits on the actor's centre. */
	public void setFollowActor(Actor actor) {
		followActor = actor;
	}

	@Override
	public void update(float delta) {
		if (followActor != null) {
			followActor.localToStageCoordinates(v.set(followActor.getWidth() / 2, followActor.getHeight() / 2));
			setPosition(v.x, v.y);
		}
		super.update(delta);
	}
}
