/*
 * Keeps game progress (current level, best stars per level, gold, diamonds) and the music and
 * sound switches in one libGDX Preferences file. load must run before any accessor, since every
 * one reads the static prefs it sets. Each level's stars sit under their own key, star_ followed
 * by the index.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/** Stored progress and switches; every setter flushes. */
public class Settings {
	public static final String pref_file = "icecream";
	public static Preferences prefs;
	public static final float[] ScoreRate = {1f, 1.2f, 1.5f};

	public static void load() {
		prefs = Gdx.app.getPreferences(pref_file);
	}

	/** 0-based index of the highest open level. */
	public static int getCurrentLevel() {
		return prefs.getInteger("current_level", 0);
	}

	public static void setCurrentLevel(int level) {
		prefs.putInteger("current_level", level).flush();
	}

	public static int getLevelStar(int level) {
		return prefs.getInteger("star_" + level, 0);
	}

	/** Keeps the best result. */
	public static void setLevelStar(int level, int stars) {
		// Equal or lower counts are not written: a stored 2 stays 2 when 1 or 2 comes in, and a 3
		// replaces it.
		if (stars > getLevelStar(level))
			prefs.putInteger("star_" + level, stars).flush();
	}

	public static int getGold() {
		return prefs.getInteger("gold", 0);
	}

	public static void addGold(int delta) {
		// Reads, adds and writes back; a negative delta spends, and nothing here stops the total
		// from going below zero.
		prefs.putInteger("gold", getGold() + delta).flush();
	}

	public static int getDiamond() {
		return prefs.getInteger("diamond", 0);
	}

	public static void addDiamond(int delta) {
		prefs.putInteger("diamond", getDiamond() + delta).flush();
	}

	public static boolean isFirstLevel() {
		// Also true when no level has been stored yet, since the default is 0.
		return getCurrentLevel() == 0;
	}

	public static boolean isMusicOn() {
		return prefs.getBoolean("music", true);
	}

	public static void setMusicOn(boolean on) {
		prefs.putBoolean("music", on).flush();
	}

	public static boolean isSoundOn() {
		return prefs.getBoolean("sound", true);
	}

	public static void setSoundOn(boolean on) {
		prefs.putBoolean("sound", on).flush();
	}
}
