/*
 * Parses the file line by line into levelList, so index n holds the n-th valid line. Lines with
 * fewer than two fields are skipped, extra fields are ignored, and a non-number throws.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

/** Levels from data/level.txt, one `target time` line each; entry 0 is not a level. */
public class LevelData {
	public ArrayList<Level> levelList = new ArrayList<Level>();

	public static class Level {
		public int target, time;
	}

	public LevelData() {
		levelList.add(new Level());
		for (String line : Gdx.files.internal("data/level.txt").readString().split("\n")) {
			String[] s = line.trim().split("\\s+");
			if (s.length < 2)
				continue;
			Level l = new Level();
			l.target = Integer.parseInt(s[0]);
			l.time = Integer.parseInt(s[1]);
			levelList.add(l);
		}
	}
}
