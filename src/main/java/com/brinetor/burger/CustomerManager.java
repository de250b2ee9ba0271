/*
 * Spawns customers into four slots on a timer once start is called, up to a per-level total and at
 * most showNum at a time, each with a random order built from what is unlocked. Dragged food calls
 * check and then receiveFood. A customer whose order becomes empty leaves and pays, and one whose
 * patience runs out leaves unpaid. Slots are shared with GameScreen through npc_place (0 free, 1
 * taken), and allOut sends everyone away when the round ends.
 */
package com.brinetor.burger;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Brings customers in one by one, shows their orders and pays for full orders through
 * gameScreen.addRewardGold. Sprite regions: peopleName[k] with index = Constant.mood index 0..4.
 */
public class CustomerManager extends Group implements Constant {
	public int totalCustomer, totalServedCustomer, servedCustomer;
	GameScreen g;
	int showNum, come, minWait, maxWait;
	float next = 1;
	boolean started, out;
	ArrayList<Customer> list = new ArrayList<Customer>();
	Customer target;
	String targetName;
	Rectangle rect = new Rectangle();

	public CustomerManager(GameScreen g) {
		this.g = g;
		// Each table row holds a one-based level range in columns 0 and 1, followed by the values
		// for that range.
		totalCustomer = row(npcNum)[2];
		showNum = row(showNpcNum)[2];
		minWait = row(NpcWaitTime)[2];
		maxWait = row(NpcWaitTime)[3];
	}

	int[] row(int[][] table) {
		for (int[] r : table) {
			if (g.level + 1 >= r[0] && g.level + 1 <= r[1])
				return r;
		}
		// Levels beyond every range use the last row.
		return table[table.length - 1];
	}

	public void start() {
		started = true;
	}

	@Override
	public void act(float delta) {
		if (g.isPause)
			return;
		super.act(delta);
		// Because of short-circuiting, next only counts down while the other conditions hold: the
		// first customer comes one second after start, later ones 2 to 4 seconds apart.
		if (started && !out && come < totalCustomer && list.size() < showNum && (next -= delta) <= 0) {
			next = MathUtils.random(2f, 4f);
			int slot;
			// At least one of slots 0..3 must be free here, or this loop does not end.
			do {
				slot = MathUtils.random(3);
			} while (g.npc_place[slot] != 0);
			g.npc_place[slot] = 1;
			Customer c = new Customer(slot, order());
			list.add(c);
			addActor(c);
			come++;
		}
	}

	ArrayList<String> order() {
		// Every order can include the base burger of structure entries 9, 8 and 0. The first three
		// optional names are toppings, added to that burger on a coin flip when unlocked; the rest
		// are side foods, added whenever unlocked.
		ArrayList<String> burger = new ArrayList<String>(Arrays.asList(structure[9], structure[8], structure[0]));
		ArrayList<String> foods = new ArrayList<String>();
		String[] names = {structure[6], structure[1], structure[7], drinks[1], drinks[2], drinks[3], dessert[0], dessert[1], dessert[2]};
		boolean[] unlock = {g.lettuce_unlock, g.tomato_unlock, g.cheese_unlock, g.juice_unlock, g.coffee_unlock, g.cream_unlock, g.chips_unlock, g.pie_unlock, g.cake_unlock};
		for (int i = 0; i < names.length; i++) {
			if (unlock[i] && (i > 2 || MathUtils.randomBoolean()))
				(i < 3 ? burger : foods).add(names[i]);
		}
		// The burger key and drinks[0] are put in front, so the list always starts with the
		// burger, then drinks[0].
		foods.add(0, drinks[0]);
		foods.add(0, BurgerData.getString(burger));
		// The first two customers of the first level each get one item: the burger first, then
		// drinks[0].
		if (g.isFirstLevel && come < 2)
			return new ArrayList<String>(foods.subList(come, come + 1));
		Collections.shuffle(foods);
		// Otherwise the order is one or two random items from the shuffled list.
		return new ArrayList<String>(foods.subList(0, MathUtils.random(1, 2)));
	}

	/** True when a waiting customer under r still wants name; that customer is remembered. */
	public boolean check(Rectangle r, String name) {
		for (Customer c : list) {
			if (c.want.contains(name) && r.overlaps(rect.set(c.getX(), c.getY(), c.getWidth(), c.getHeight()))) {
				target = c;
				targetName = name;
				return true;
			}
		}
		return false;
	}

	/** Gives the food from the last successful check; returns the customer's slot. */
	public int receiveFood() {
		// Uses target and targetName from the last check that returned true. Bubbles are kept in
		// the same order as want, so the same index removes the matching bubble.
		int i = target.want.indexOf(targetName);
		target.want.remove(i);
		target.bubbles.remove(i).remove();
		if (target.want.isEmpty())
			target.leave(true);
		return target.slot;
	}

	public void allOut() {
		out = true;
		// With no customers waiting, the round finishes right here.
		if (list.isEmpty())
			g.gameFinished();
		while (!list.isEmpty())
			list.get(0).leave(false);
	}

	public boolean isAllCustomerLeave() {
		return list.isEmpty();
	}

	class Customer extends Group {
		/**
		 * k picks the sprite set. face starts at -1, so the first act always sets a drawable.
		 */
		int slot, price, k = MathUtils.random(peopleName.length - 1), face = -1;
		/**
		 * patience is random between minWait and maxWait; left counts it down.
		 */
		float patience = MathUtils.random(minWait, maxWait), left = patience, age;
		boolean paid, gone;
		Image sprite = new Image(PopWindows.getRegion(peopleName[k], 0));
		ArrayList<String> want;
		ArrayList<Actor> bubbles = new ArrayList<Actor>();

		Customer(int slot, ArrayList<String> want) {
			this.slot = slot;
			this.want = want;
			addActor(sprite);
			setBounds(Position.CustomerPosition[slot][0], Position.CustomerPosition[slot][1], sprite.getWidth(), sprite.getHeight());
			for (int i = 0; i < want.size(); i++) {
				Group bubble = new Group();
				Image bg = new Image(PopWindows.getRegion("bubble"));
				bubble.addActor(bg);
				bubble.setBounds(getWidth() - 10, getHeight() - (i + 1) * bg.getHeight(), bg.getWidth(), bg.getHeight());
				String[] parts = want.get(i).split(",");
				for (int j = 0; j < parts.length; j++) {
					// m is the part's index in AllMat, which also indexes IDs and regionName.
					// price adds up every part, so a burger costs all its layers. Part 0 is priced
					// but gets no icon.
					int m = Arrays.asList(AllMat).indexOf(parts[j]);
					price += MyGame.burgerData.getPrice(IDs[m]);
					if (m > 0) {
						Image icon = new Image(PopWindows.getRegion(regionName[m]));
						icon.setScaling(Scaling.fit);
						// Part icons stack upward, 6 pixels apart, inside the bubble.
						icon.setBounds(6, 8 + j * 6, bg.getWidth() - 12, bg.getHeight() - 16);
						bubble.addActor(icon);
					}
				}
				addActor(bubble);
				bubbles.add(bubble);
			}
			// Starts transparent and fades in over 0.3 s.
			getColor().a = 0;
			addAction(Actions.fadeIn(0.3f));
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			age += delta;
			// First-level customers never run out of patience.
			if (!gone && !g.isFirstLevel && (left -= delta) <= 0)
				leave(false);
			// Mood index: a paid departure shows 2 and an unpaid one 4. While waiting, it shows 0
			// for the first half second, then 1 above half patience, 3 above a quarter, else 4.
			// With patience 20 and left 8: 8 is not above 10 but above 5, so 3.
			int m = gone ? (paid ? 2 : 4) : age < 0.5f ? 0 : left > patience / 2 ? 1 : left > patience / 4 ? 3 : 4;
			if (m != face)
				sprite.setDrawable(new TextureRegionDrawable(PopWindows.getRegion(peopleName[k], face = m)));
		}

		void leave(boolean pay) {
			gone = true;
			paid = pay;
			list.remove(this);
			g.npc_place[slot] = 0;
			addAction(Actions.sequence(Actions.delay(0.5f), Actions.fadeOut(0.3f), Actions.removeActor()));
			// The tip is half the price times the share of patience left: price 40 with 15 of 30
			// seconds left gives 40*15/30/2 = 10.
			g.addRewardGold(slot, pay ? price : 0, pay ? (int) (price * left / patience / 2) : 0);
			// The counter label is redrawn from servedCustomer and totalCustomer on every
			// departure.
			g.leftCustomer.setText(servedCustomer + "/" + totalCustomer);
		}
	}
}
