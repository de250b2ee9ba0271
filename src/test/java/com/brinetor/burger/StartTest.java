/*
 * Checks the launch wiring once GameHost has started the app. The activity must be the game's
 * request handler, and the game view must sit first in the content layout. Analytics must have
 * logged, and LevelScreen must be up with its atlas, level data and an 80-button table. Finally
 * the title label's font is checked character by character.
 */
package com.brinetor.burger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The launcher starts MyApplication and MainActivity, and the first frame shows the level select screen with its title drawable. */
public class StartTest extends GameHost {
	@Test
	public void startsAndShowsLevelSelect() {
		assertSame(activity, MyGame.mHandler);
		// The game view must be the first child of the layout placed in android.R.id.content.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), root.getChildAt(0));
		// UMGameAgent writes a line under this tag for each init, resume and pause, so two or more
		// lines are expected by now.
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").size() >= 2);
		assertTrue(MyGame.mGame.getScreen() instanceof LevelScreen);
		assertNotNull(Assets.mainAtlas);
		// A non-null get(80) means levelList holds at least 81 entries.
		assertNotNull(MyGame.levelData.levelList.get(80));
		ScrollPane levels = (ScrollPane) ((LevelScreen) MyGame.mGame.getScreen()).levelGroup.getChildren().peek();
		assertEquals(80, ((Group) levels.getActor()).getChildren().size);
		Label title = label(((LevelScreen) MyGame.mGame.getScreen()).levelGroup, "请选择一个关卡");
		BitmapFontData font = title.getStyle().font.getData();
		// Every character needs its own glyph, one that is neither null nor the font's
		// missingGlyph, so a font lacking any CJK character fails here.
		for (char c : title.getText().toString().toCharArray()) {
			assertNotNull(font.getGlyph(c));
			assertNotSame(font.missingGlyph, font.getGlyph(c));
		}
	}
}
