/*
 * Plays real levels through GameHost's input helpers. It checks that pausing freezes a machine's
 * timer, a customer's countdown and the level clock, and that the window's buttons rebuild or
 * leave the level. It also checks that the rating request comes before the finish window only
 * until a rating is stored.
 */
package com.brinetor.burger;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

/** The pause window and the comment request. */
public class PauseCommentTest extends GameHost {
	/** Pause on level 2 holds a cooking machine, a customer and the clock until resume; restart and back go where they say. */
	@Test
	public void pauseHoldsTheGame() {
		level(1);
		tap(610, 33);
		play(2);
		IceCreamMachine m = g.iceCreamMachine.get(0);
		CustomerManager.Customer c = g.customerManager.list.get(0);
		// 817,453 is tapped as the pause button here and later; the values below are read after
		// it.
		tap(817, 453);
		// Exact float equality after ten seconds of play holds only if no frame advanced these
		// values while paused.
		float t = m.deltaTime, left = c.left;
		Label clock = label(g.uIGroup, "15");
		String time = clock.getText() + "";
		play(10);
		assertEquals(t, m.deltaTime, 0);
		assertEquals(left, c.left, 0);
		assertEquals(time, clock.getText() + "");
		tap(label(g.frontGroup, "Resume"));
		play(1);
		assertTrue(m.deltaTime > t && c.left < left);
		tap(817, 453);
		tap(label(g.frontGroup, "Restart"));
		// Restart puts up a new GameScreen, so the field is reassigned before it is used again.
		assertNotSame(g, MyGame.mGame.getScreen());
		g = (GameScreen) MyGame.mGame.getScreen();
		assertEquals(1, g.level);
		tap(label(g.frontGroup, "Start"));
		tap(817, 453);
		tap(label(g.frontGroup, "Back"));
		assertTrue(MyGame.mGame.getScreen() instanceof LevelScreen);
	}

	/** A won level 5 with left_count 0 asks for a rating before the finish window; once rated, never again. */
	@Test
	public void commentBeforeFinish() {
		for (int k = 0; k < 2; k++) {
			// left_count is reset to 0 on every pass, so only the stored comment key can stop the
			// second prompt.
			Settings.prefs.putInteger("left_count", 0).flush();
			level(4);
			// Setting realExpense equal to targetScore makes gameFinished count the level as won;
			// 2.1 seconds of play pass before the windows are checked.
			g.realExpense = g.targetScore;
			g.gameFinished();
			play(2.1f);
			assertEquals(k == 0, label(g.frontGroup, "Rate Us") != null);
			assertEquals(k == 1, label(g.frontGroup, "Level Clear") != null);
			if (k == 0) {
				// Level 5 (index 4) has 0 stars while the rating window is up and 1 after Rate
				// Now, so the stars are saved only once it is dismissed.
				assertEquals(0, Settings.getLevelStar(4));
				tap(label(g.frontGroup, "Rate Now"));
				assertTrue(Settings.prefs.getBoolean(MyGame.mHandler.getCommentKey(), false));
				assertNotNull(label(g.frontGroup, "Level Clear"));
				assertEquals(1, Settings.getLevelStar(4));
			}
		}
	}
}
