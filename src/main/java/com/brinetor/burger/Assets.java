/*
 * Loads the shared atlas, three label fonts and two music tracks into static fields at startup.
 * Other classes read these fields directly, so load must run before any of them is used. One
 * FreeType generator backs all three fonts and is kept open, because incremental fonts keep asking
 * it for new glyphs.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class Assets {
	public static TextureAtlas mainAtlas;
	/** [0] open level, [1] locked level. */
	public static TextureRegion[] btn_level = new TextureRegion[2];
	public static LabelStyle titleLabelStyle, fz20Style, fz24Style;
	public static Music music_menu, music_bgmain;

	public static void load() {
		mainAtlas = new TextureAtlas(Gdx.files.internal("main.atlas"));
		// Entries 0 and 1 are the atlas regions named btn_level with those indices.
		btn_level[0] = mainAtlas.findRegion("btn_level", 0);
		btn_level[1] = mainAtlas.findRegion("btn_level", 1);
		FreeTypeFontGenerator fz = new FreeTypeFontGenerator(Gdx.files.internal("font/fz.ttc"));
		titleLabelStyle = style(fz, 30);
		fz20Style = style(fz, 20);
		fz24Style = style(fz, 24);
		// Track names come from Constant.bgmPath entries 0 and 1, and each file must be a WAV
		// under music/.
		music_menu = Gdx.audio.newMusic(Gdx.files.internal("music/" + Constant.bgmPath[0] + ".wav"));
		music_bgmain = Gdx.audio.newMusic(Gdx.files.internal("music/" + Constant.bgmPath[1] + ".wav"));
	}

	/** A font of the given size whose glyphs the generator makes as texts first need them, so it stays open. */
	static LabelStyle style(FreeTypeFontGenerator generator, int size) {
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		parameter.incremental = true;
		return new LabelStyle(generator.generateFont(parameter), Color.WHITE);
	}
}
