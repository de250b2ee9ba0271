/*
 * Skips act while gameScreen.isPause is set, which freezes the actions and timers of its children;
 * drawing goes on.
 */
package com.brinetor.burger;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A group that stands still while the game is paused. */
public class CanPauseGroup extends Group {
	GameScreen gameScreen;

	public CanPauseGroup(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	@Override
	public void act(float delta) {
		if (!gameScreen.isPause)
			super.act(delta);
	}
}
