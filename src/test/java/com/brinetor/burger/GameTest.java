/*
 * Plays level index 1 through the GameHost touch helpers and checks the rules beneath it: how
 * customers pay and tip, what dumping food costs, and how finishing stores stars, gold and the
 * next open level. Several tests set GameScreen fields directly to reach exact numbers.
 */
package com.brinetor.burger;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

import java.util.ArrayList;

/** A level after the first, played by touch, and the rules under it. */
public class GameTest extends GameHost {
	@Override
	protected void beforeStart(android.content.SharedPreferences.Editor prefs) {
		// Level index 1 is marked open, so the app starts past the first level.
		prefs.putInt("current_level", 1);
	}

	void begin() {
		g = (GameScreen) MyGame.mGame.getScreen();
		tap(label(g.frontGroup, "Start"));
	}

	CustomerManager.Customer next() {
		// Polls in half-second steps up to 99 times, about 49.5 game seconds; if the list is still
		// empty, get(0) throws.
		for (int i = 0; i < 99 && g.customerManager.list.isEmpty(); i++) play(0.5f);
		return g.customerManager.list.get(0);
	}

	int gold() {
		return Integer.parseInt(g.goldLabel.getText().toString());
	}

	/** Level 2: target window, tray, machine, cream, serving, coin, trash. */
	@Test
	public void playsLevelTwo() {
		MyGame.mGame.setScreen(new GameScreen(1));
		g = (GameScreen) MyGame.mGame.getScreen();
		assertNotNull(label(g.frontGroup, "Target: 60"));
		assertNotNull(label(g.uIGroup, "160"));
		begin();
		tap(500, 28);
		tap(610, 33);
		play(6.1f);
		drag(807, 101, 470, 100);
		assertEquals("hamburgBottom,beef,hamburgTop", g.burgerGroups[0].getName());
		CustomerManager.Customer c;
		do {
			c = next();
			float x = c.getX() + 45, y = c.getY() + 60;
			if (c.want.contains("coke")) {
				while (!g.drinkMachine.get(0).ready) play(0.5f);
				drag(68, 164, x, y);
			}
			if (!c.want.isEmpty()) drag(480, 129, x, y);
			// Each pass must leave the customer paid; the loop ends once the burger in slot 0 has
			// been handed over and its slot cleared.
			assertTrue(c.paid);
		} while (g.burgerGroups[0] != null);
		// Gold shows only after the coin is tapped; the 2.1 s lets the label finish counting.
		assertEquals(0, gold());
		tap(g.rewardGold[c.slot]);
		play(2.1f);
		int gold = gold();
		assertTrue(gold >= 20);
		int s = g.getBreadEmptyPlace();
		tap(500, 28);
		float[] p = centre(g.burgerGroups[s]);
		drag(p[0], p[1], 150, 10);
		assertNull(g.burgerGroups[s]);
		// Binning this burger costs 3, the dumpGarbage band for sizes 4 to 7.
		assertEquals(gold - 3, gold());
	}

	/** Wrong food or place is refused; a full order pays by Constant.IDs, its tip falls with the wait; out of patience, unpaid. */
	@Test
	public void customersPayByOrderAndPatience() {
		MyGame.mGame.setScreen(new GameScreen(1));
		begin();
		Rectangle far = new Rectangle(0, 0, 9, 9);
		int[] tip = new int[2];
		for (int k = 0; k < 2; k++) {
			CustomerManager.Customer c = next();
			// Customer 0 is served at once, customer 1 after three quarters of its patience.
			play(c.patience * k * 0.75f);
			Rectangle r = new Rectangle(c.getX(), c.getY(), 9, 9);
			assertFalse(g.customerManager.check(r, "cake"));
			int price = 0, e = g.realExpense, f = g.realFee;
			for (String w : new ArrayList<String>(c.want)) {
				// A drop far from the customer is refused and costs nothing.
				assertFalse(g.customerManager.check(far, w));
				assertEquals(e, g.realExpense);
				assertTrue(g.customerManager.check(r, w));
				g.customerManager.receiveFood();
				price += w.equals("coke") ? 12 : 20;
			}
			assertEquals(price, g.realExpense - e);
			// Tip as a percentage of the price: a tip of 13 on a 32 order gives 40.
			tip[k] = (g.realFee - f) * 100 / price;
		}
		// Quick service tips at least 40%, late service at most 13%.
		assertTrue(tip[0] >= 40 && tip[1] <= 13);
		CustomerManager.Customer c = next();
		int e = g.realExpense;
		// Just past its patience the customer leaves unpaid, frees its place and charges nothing.
		play(c.patience + 0.1f);
		assertTrue(c.gone && !c.paid);
		assertEquals(e, g.realExpense);
		assertEquals(0, g.npc_place[c.slot]);
		assertEquals("2/6", g.leftCustomer.getText().toString());
	}

	/** Trash costs 1 below size 4, 3 below 8, else half; shown gold goes first, then tips, never below zero. */
	@Test
	public void dumpGarbageBands() {
		MyGame.mGame.setScreen(g = new GameScreen(1));
		g.updateGoldLabel(20, 5);
		g.realExpense = 20;
		g.realFee = 5;
		// Costs of 1, 3, 3 and 4 (half of 8): 20 falls to 19, 16, 13 and 9.
		int[] size = {3, 4, 7, 8}, left = {19, 16, 13, 9};
		for (int i = 0; i < 4; i++) {
			g.dumpGarbage(size[i]);
			assertEquals(left[i], g.expense);
		}
		// Size 20 costs 10: the 9 left in expense runs out and the missing 1 comes from the fee, 5
		// to 4. The next 10 finds only 4 there and stops at zero.
		g.dumpGarbage(20);
		assertEquals("0 4 0 4", g.expense + " " + g.fee + " " + g.realExpense + " " + g.realFee);
		g.dumpGarbage(20);
		assertEquals("0 0 0 0", g.expense + " " + g.fee + " " + g.realExpense + " " + g.realFee);
		assertEquals(0, gold());
	}

	/** Stars from 1, 1.2 and 1.5 times the target; a loss (here by the clock) stores none and opens nothing; a win opens the next level; a left level frees its batch. */
	@Test
	public void finishStoresStarsAndOpensNext() {
		MyGame.mGame.setScreen(new GameScreen(1));
		// With a target of 60 the stars step up at 60, 72 and 90, that is 1, 1.2 and 1.5 times the
		// target; 59 earns none.
		int[] take = {59, 60, 71, 72, 90}, stars = {0, 1, 1, 2, 3};
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		for (int i = 0; i < 5; i++) {
			begin();
			g.updateGoldLabel(take[i], 0);
			assertEquals(stars[i], g.scoreProgressBar.starNum);
			g.realExpense = take[i];
			if (i > 0) g.gameFinished();
			// Round 0 never calls gameFinished and runs out the clock instead.
			play(i > 0 ? 2.1f : 163);
			assertNotNull(label(g.frontGroup, i == 0 ? "Level Failed" : "Level Clear"));
			assertEquals(i > 0, label(g.frontGroup, "Next") != null);
			assertEquals(stars[i], Settings.getLevelStar(1));
			assertEquals(i == 0 ? 1 : 2, Settings.getCurrentLevel());
			tap(label(g.frontGroup, "Retry"));
		}
		// Every round banks its take, the loss included: 59 + 60 + 71 + 72 + 90 = 352.
		assertEquals(352, Settings.getGold());
		// An unchanged shader count shows that each level left behind disposed of its batch.
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}
}
