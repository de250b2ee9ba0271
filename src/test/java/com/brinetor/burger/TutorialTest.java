/*
 * Plays level 1 as a new player with scripted taps and drags at fixed screen coordinates, checking
 * guide_step after each action. Two more tests run a level twice to show that the melt guide and
 * the strawberry guide appear only on the first pass. The coordinates are tied to the game's
 * layout, so moving a button or tray breaks these steps.
 */
package com.brinetor.burger;

import static org.junit.Assert.*;

import org.junit.Test;

/** The first-level tutorial, the melt guide and the new-item guide. */
public class TutorialTest extends GameHost {
	/** A new player's level 1 walks guide steps 1 to 7 as the player acts; the clock stands still, nothing burns; the level can be finished. */
	@Test
	public void firstLevelTutorial() {
		// This tap must open a GameScreen, which is read back at once.
		tap(181, 315);
		g = (GameScreen) MyGame.mGame.getScreen();
		tap(label(g.frontGroup, "Start"));
		assertEquals(1, g.guide_step);
		// A tap that does not match the current step leaves it unchanged: step 1 moves on only
		// after the tap at 500,28.
		tap(610, 33);
		assertEquals(1, g.guide_step);
		tap(500, 28);
		assertEquals(2, g.guide_step);
		tap(610, 33);
		assertEquals(3, g.guide_step);
		// Twenty seconds with the guide up leaves the cream cooked but not burnt, although in
		// meltGuideShowsOnce 13.5 seconds already burn it; the clock still reads 100.
		play(20);
		IceCreamMachine m = g.iceCreamMachine.get(0);
		assertTrue(m.isCooked && !m.isBurn);
		assertNotNull(label(g.uIGroup, "100"));
		drag(807, 101, 470, 100);
		assertEquals(4, g.guide_step);
		CustomerManager.Customer c = g.customerManager.list.get(0);
		// The drop point is the customer's position plus 45,60.
		drag(480, 129, c.getX() + 45, c.getY() + 60);
		assertEquals(5, g.guide_step);
		// rewardGold is indexed by the slot of the customer who was served.
		tap(g.rewardGold[c.slot]);
		assertEquals(6, g.guide_step);
		play(5);
		c = g.customerManager.list.get(0);
		drag(68, 164, c.getX() + 45, c.getY() + 60);
		assertEquals(7, g.guide_step);
		// Step 7 holds the game paused until the tap at 427,240, which also detaches guideGroup.
		assertTrue(g.isPause);
		tap(427, 240);
		assertFalse(g.isPause);
		assertNull(g.guideGroup.getParent());
		tap(817, 453);
		assertNull(label(g.frontGroup, "Paused"));
		tap(500, 28);
		tap(610, 33);
		play(6.1f);
		drag(807, 101, 470, 100);
		c = g.customerManager.list.get(0);
		// The second order varies: coke is served only if it is wanted, then the burger if
		// anything is still wanted.
		if (c.want.contains("coke")) drag(68, 164, c.getX() + 45, c.getY() + 60);
		if (!c.want.isEmpty()) drag(480, 129, c.getX() + 45, c.getY() + 60);
		// 4.1 seconds let the finish window appear; current level 1 is zero-based, meaning level 2
		// is now open.
		play(4.1f);
		assertNotNull(label(g.frontGroup, "Level Clear"));
		assertEquals(1, Settings.getCurrentLevel());
	}

	/** Cream left past cook and burn time melts; the melt guide shows once and lets the melt through to the trash. */
	@Test
	public void meltGuideShowsOnce() {
		level(1);
		IceCreamMachine m = g.iceCreamMachine.get(0);
		for (int k = 0; k < 2; k++) {
			tap(610, 33);
			// Each pass lets a fresh batch pass its cook and burn time; burgerGroups[k] must hold
			// a burger for pass k.
			play(13.5f);
			assertTrue(m.isBurn);
			assertEquals(k == 0, g.guideGroup.getParent() != null);
			tap(500, 28);
			assertNotNull(g.burgerGroups[k]);
			// Dropping at 150,20 clears the machine (isCooked false) and removes the guide on both
			// passes.
			drag(807, 101, 150, 20);
			assertFalse(m.isCooked);
			assertNull(g.guideGroup.getParent());
		}
	}

	/** Level 3 shows the strawberry guide, holding the game until tapped; played again, it does not. */
	@Test
	public void newItemGuideShowsOnce() {
		for (int k = 0; k < 2; k++) {
			level(2);
			// Level index 2 is level 3; the strawberry label shows its item guide only on the
			// first pass.
			assertEquals(k == 0, label(g.frontGroup, "草莓") != null);
			assertEquals(k == 0, g.isPause);
			tap(427, 240);
			assertFalse(g.isPause);
		}
	}
}
