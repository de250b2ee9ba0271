package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class Assets {
	public static TextureAtlas mainAtlas;
	/** [0] open level, [1] locked level. */
	public static TextureRegion[] btn_level = new TextureRegion[2];
	public static LabelStyle titleLabelStyle, fz20Style, fz24Style;
	public static Music music_menu, music_bgmain;

	public static void load() {
		mainAtlas = new TextureAtlas(Gdx.files.internal("main.atlas"));
		btn_level[0] = mainAtlas.findRegion("btn_level", 0);
		btn_level[1] = mainAtlas.findRegion("btn_level", 1);
		titleLabelStyle = style(30);
		fz20Style = style(20);
		fz24Style = style(24);
		music_menu = Gdx.audio.newMusic(Gdx.files.internal("music/" + Constant.bgmPath[0] + ".wav"));
		music_bgmain = Gdx.audio.newMusic(Gdx.files.internal("music/" + Constant.bgmPath[1] + ".wav"));
	}

	/** libGDX's built-in 15 px font scaled to size. */
	static LabelStyle style(int size) {
		BitmapFont font = new BitmapFont();
		font.getData().setScale(size / 15f);
		return new LabelStyle(font, Color.WHITE);
	}
}
