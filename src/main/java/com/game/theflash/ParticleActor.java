/*
 * Actor that holds particle effects, steps them during the stage's act and draws them in its draw
 * pass.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.brinetor.burger.MParticleEffect;

import java.util.ArrayList;

/** Updates and draws the effects it holds, in stage coordinates. */
public class ParticleActor extends Actor {
    ArrayList<ParticleEffect> effects = new ArrayList<ParticleEffect>();

    public void addParticle(MParticleEffect effect) {
        // Starting again restarts an effect that is already held; the contains check keeps it
        // listed once. Finished effects stay listed until removeEffect.
        effect.start();
        if (!effects.contains(effect)) effects.add(effect);
    }

    public void removeEffect(ParticleEffect effect) {
        effects.remove(effect);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (int i = 0; i < effects.size(); i++) effects.get(i).update(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Effects draw at their own positions, so the actor's position, size and colour change
        // nothing.
        for (int i = 0; i < effects.size(); i++) effects.get(i).draw(batch);
    }
}
