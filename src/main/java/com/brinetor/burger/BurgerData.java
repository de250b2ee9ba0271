/*
 * Reads the item table once from JSON into itemsList and answers per-item values (count, time,
 * price, cost) at the item's current upgrade level. That level is kept in preferences, not in the
 * JSON. Static helpers order ingredient names by their position in Constant.structure and join
 * them into one comma-separated key, the form in which orders and burgers are compared.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Item table read from data/burger.json; upgrade levels and guide flags live in Settings.prefs.
 */
public class BurgerData {
	public ArrayList<Item> itemsList;

	public static class Item {
		public int id, unlock_level;
		public String name;
		public boolean diamond;
		public int[] num, time, price, cost;

		public int getLevel() {
			return Settings.prefs.getInteger("item_level_" + id, 0);
		}

		public boolean isMax() {
			// Max level is the longest of num, time and price minus one: arrays of length 3 make
			// level 2 the last, and a missing array counts as length 0.
			return getLevel() >= Math.max(len(num), Math.max(len(time), len(price))) - 1;
		}

		public int getCost() {
			return at(cost);
		}

		public void upgrade() {
			Settings.prefs.putInteger("item_level_" + id, getLevel() + 1).flush();
		}

		public boolean isUnlock() {
			// The stored current level is zero-based and unlock_level is one-based, hence the +1;
			// unlock_level 3 unlocks once current level 2 is reached.
			return Settings.getCurrentLevel() + 1 >= unlock_level;
		}

		public boolean isFirstUnlock() {
			// Stays true until unLock clears the stored flag; items with unlock_level 1 or less
			// never count as newly unlocked.
			return unlock_level > 1 && isUnlock() && Settings.prefs.getBoolean("item_new_" + unlock_level, true);
		}

		public void unLock() {
			Settings.prefs.putBoolean("item_new_" + unlock_level, false).flush();
		}

		int at(int[] a) {
			// Levels past the array end reuse its last entry, so a shorter array caps early; a
			// missing array yields 0.
			return a == null ? 0 : a[Math.min(getLevel(), a.length - 1)];
		}

		static int len(int[] a) {
			return a == null ? 0 : a.length;
		}
	}

	@SuppressWarnings("unchecked")
	public BurgerData() {
		itemsList = new Json().fromJson(ArrayList.class, Item.class, Gdx.files.internal("data/burger.json"));
	}

	public Item getItem(int id) {
		for (Item item : itemsList) {
			if (item.id == id)
				return item;
		}
		return null;
	}

	public int getNum(int id) {
		// getItem returns null for an unknown id, so these getters throw NullPointerException for
		// it.
		return getItem(id).at(getItem(id).num);
	}

	public int getTime(int id) {
		return getItem(id).at(getItem(id).time);
	}

	public int getPrice(int id) {
		return getItem(id).at(getItem(id).price);
	}

	public boolean isUnlock(int id) {
		return getItem(id).isUnlock();
	}

	static int index(String name) {
		for (int i = 0; i < Constant.structure.length; i++) {
			if (Constant.structure[i].equals(name))
				return i;
		}
		return -1;
	}

	/** Bottom first, top last; names not in Constant.structure go last. */
	public static void sortDes2(ArrayList<MaterialsActor> list) {
		Collections.sort(list, new Comparator<MaterialsActor>() {
			public int compare(MaterialsActor a, MaterialsActor b) {
				// Sorts by descending structure index: higher indices come first, and unknown
				// names get -1, so they come after all known ones.
				return index(b.getName()) - index(a.getName());
			}
		});
	}

	public static String getString(ArrayList<MaterialsActor> list) {
		ArrayList<String> names = new ArrayList<String>();
		for (MaterialsActor a : list)
			names.add(a.getName());
		return getString(names);
	}

	public static String getString(List<String> names) {
		ArrayList<String> list = new ArrayList<String>(names);
		Collections.sort(list, new Comparator<String>() {
			public int compare(String a, String b) {
				return index(b) - index(a);
			}
		});
		StringBuilder sb = new StringBuilder();
		for (String s : list)
			sb.append(sb.length() > 0 ? "," : "").append(s);
		return sb.toString();
	}
}
