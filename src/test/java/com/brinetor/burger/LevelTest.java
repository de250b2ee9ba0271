/*
 * Drives the level select screen inside GameHost's running game. The static helpers reach into
 * LevelScreen for its guide, kitchen button and level table, and ShopTest reuses them by static
 * import. beforeStart writes saved progress only for storedProgress, so every other test here
 * starts with a new player's defaults. Each test then reads the screen straight from MyGame.mGame.
 */
package com.brinetor.burger;

import static org.junit.Assert.*;

import android.content.SharedPreferences.Editor;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

/** Choosing a level, and any key leaving the game. */
public class LevelTest extends GameHost {
	@Rule
	public TestName name = new TestName();

	/**
	 * Seconds since the epoch at today's local midnight, using the default time zone: at 14:05:09
	 * local time it subtracts 14*3600 + 5*60 + 9 = 50709 seconds from the current epoch second.
	 */
	static long today() {
		Date d = new Date();
		return d.getTime() / 1000 - d.getHours() * 3600 - d.getMinutes() * 60 - d.getSeconds();
	}

	/** A player past the first guide who has had today's reward. */
	static void returning(Editor p) {
		p.putBoolean("guide_first_in", false).putLong("last_login_time", today());
	}

	static LevelScreen menu() {
		return (LevelScreen) MyGame.mGame.getScreen();
	}

	/**
	 * Looks only at the stage's top-level actors, so a GuideGroup nested inside another group
	 * gives null, the same as no guide at all.
	 */
	static GuideGroup guide(LevelScreen s) {
		for (Actor a : s.stage.getActors())
			if (a instanceof GuideGroup) return (GuideGroup) a;
		return null;
	}

	/**
	 * Depends on child order: the third child of levelGroup is the one tapped as the kitchen, so
	 * reordering that group breaks these tests.
	 */
	static Actor kitchen(LevelScreen s) {
		return s.levelGroup.getChild(2);
	}

	/**
	 * The level table is the ScrollPane added last to levelGroup; its content group holds one
	 * button per level, and index 0 is level 1.
	 */
	static Group table(LevelScreen s) {
		return (Group) ((ScrollPane) s.levelGroup.getChildren().peek()).getActor();
	}

	@Override
	protected void beforeStart(Editor p) {
		// Keyed on the running test's name through the TestName rule, so only storedProgress gets
		// this saved progress.
		if (!name.getMethodName().equals("storedProgress")) return;
		returning(p);
		// current_level is zero-based: 4 opens levels 1 to 5. star_i = i % 3 + 1 stores 1, 2, 3
		// and 1 stars for levels 1 to 4.
		p.putInt("current_level", 4).putInt("gold", 1234).putInt("diamond", 56);
		for (int i = 0; i < 4; i++) p.putInt("star_" + i, i % 3 + 1);
	}

	/** A new player: only level 1 open under the first guide, which lets only level 1 through. */
	@Test
	public void newPlayer() {
		LevelScreen s = menu();
		Group t = table(s);
		// All 80 buttons are checked; for a new player only index 0 is touchable.
		for (int i = 0; i < 80; i++)
			assertEquals(i == 0, t.getChild(i).isTouchable());
		assertNotNull(guide(s));
		// downGroup still holding a single child shows that the kitchen tap opened nothing while
		// the guide was up.
		tap(kitchen(s));
		assertEquals(1, s.downGroup.getChildren().size);
		tap(t.getChild(0));
		// Starting level 1 clears guide_first_in, and GameScreen.level is zero-based, so level 1
		// reads 0.
		assertFalse(Settings.prefs.getBoolean("guide_first_in", true));
		assertEquals(0, ((GameScreen) MyGame.mGame.getScreen()).level);
	}

	/** Level 5 open: levels 1 to 5 open with their stars, 6 on locked and dead; the counters. */
	@Test
	public void storedProgress() {
		LevelScreen s = menu();
		Group t = table(s);
		assertNull(guide(s));
		for (int i = 0; i < 80; i++) {
			Group b = (Group) t.getChild(i);
			// Child counts are 2 plus the stars: index 2 has 2 % 3 + 1 = 3 stars, giving 5
			// children. Level 5 (no stars yet) and every locked level have 2.
			assertEquals(i < 5, b.isTouchable());
			// The region of child 0 tells open buttons (btn_level[0]) from locked ones
			// (btn_level[1]).
			assertSame(Assets.btn_level[i < 5 ? 0 : 1], ((TextureRegionDrawable) ((Image) b.getChild(0)).getDrawable()).getRegion());
			assertEquals(i < 4 ? i % 3 + 3 : 2, b.getChildren().size);
		}
		assertEquals("1234", s.goldLabel.getText().toString());
		assertEquals("56", s.diamondLabel.getText().toString());
		// Level 6 is locked, so tapping it must leave the same LevelScreen showing.
		tap(t.getChild(5));
		assertSame(s, MyGame.mGame.getScreen());
	}

	/** A key on level select opens the store SDK's exit dialog. */
	@Test
	public void keyAsksToExit() {
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The back key goes through the game's Android view, and one frame passes before the
		// dialog is checked.
		graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
