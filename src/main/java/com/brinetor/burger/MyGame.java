/*
 * Entry point whose static fields give every screen the platform handler, the game and the loaded
 * data. create loads assets, settings, levels and items in that order, then opens the level
 * screen. render clears to black before the current screen draws.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.game.theflash.IActivityRequestHandler;

public class MyGame extends Game {
	public static IActivityRequestHandler mHandler;
	public static MyGame mGame;
	public static LevelData levelData;
	public static BurgerData burgerData;
	public static boolean inGame;

	public MyGame(IActivityRequestHandler handler) {
		mHandler = handler;
		mGame = this;
	}

	@Override
	public void create() {
		Assets.load();
		Settings.load();
		levelData = new LevelData();
		burgerData = new BurgerData();
		setScreen(new LevelScreen());
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		super.render();
	}
}
