/*
 * window adds the dark backing and a centred panel to the parent, and callers then place labels
 * and buttons in panel coordinates. CLOSE removes the whole window by climbing from the clicked
 * button through the panel. Windows shown during play set gameScreen.isPause and clear it when
 * their button leads back into play; buttons that change screens go through go.
 */
package com.brinetor.burger;

import static com.game.theflash.IActivityRequestHandler.*;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyScrollPane;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

import java.util.ArrayList;

/**
 * The pop-up windows of both screens, and the atlas lookup every class uses. Each window is a Group with a dark
 * backing that stops touches, holding a panel group (the coordinates of its contents).
 */
public class PopWindows {
	/** Removes the window holding the clicked button. */
	private static final TImage.TClickListener CLOSE = new TImage.TClickListener() {
		@Override
		public void onClicked(TImage image) {
			// The button's parent is the panel and the panel's parent is the window, so this works
			// only for buttons added straight to the panel.
			image.getParent().getParent().remove();
		}
	};

	public static TextureAtlas.AtlasRegion getRegion(String name) {
		return getRegion(name, -1);
	}

	public static TextureAtlas.AtlasRegion getRegion(String name, int index) {
		// -1 means no index and does the plain lookup; any other value looks up the indexed entry.
		return index == -1 ? Assets.mainAtlas.findRegion(name) : Assets.mainAtlas.findRegion(name, index);
	}

	/** Adds a window to parent and returns its panel; close == null: no close button. */
	private static Group window(Group parent, String name, String title, TImage.TClickListener close) {
		Group w = new Group(), p = new Group();
		w.setName(name);
		TImage back = new TImage(getRegion("white")).add(w);
		back.setBounds(0, 0, 854, 480);
		// The white region, stretched over the whole 854x480 area and tinted to 60% black.
		back.setColor(0, 0, 0, 0.6f);
		TImage bg = new TImage(getRegion("window_bg")).add(p);
		p.setSize(bg.getWidth(), bg.getHeight());
		// 427 and 240 are the centre of the 854x480 area.
		p.setPosition(427 - p.getWidth() / 2, 240 - p.getHeight() / 2);
		w.addActor(p);
		label(p, title, Assets.titleLabelStyle, p.getWidth() / 2, p.getHeight() - 35);
		if (close != null)
			new TImage(getRegion("btn_close")).add(p).pos(p.getWidth() - 8, p.getHeight() - 8, Align.topRight).isButton(close, 1);
		parent.addActor(w);
		return p;
	}

	private static Label label(Group g, String text, LabelStyle style, float x, float y) {
		Label l = new Label(text, style);
		l.setPosition(x, y, Align.center);
		l.setTouchable(Touchable.disabled);
		g.addActor(l);
		return l;
	}

	private static Label label(Group g, String text, float x, float y) {
		return label(g, text, Assets.fz20Style, x, y);
	}

	private static void button(Group g, String word, float x, float y, TImage.TClickListener l) {
		new TImage(getRegion("btn")).add(g).pos(x, y, Align.center).isButton(l, 1);
		label(g, word, x, y);
	}

	/** A short message over the panel that fades out. */
	private static void msg(Group p, String text) {
		// Stays for one second, then fades over half a second and removes itself; several messages
		// can overlap.
		label(p, text, Assets.fz24Style, p.getWidth() / 2, p.getHeight() / 2)
				.addAction(Actions.sequence(Actions.delay(1), Actions.fadeOut(0.5f), Actions.removeActor()));
	}

	/** level >= 0: GameScreen(level); -1: LevelScreen(); -2: LevelScreen(true). */
	private static TImage.TClickListener go(final int level) {
		return new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				// -2 passes true to LevelScreen and -1 passes false.
				MyGame.mGame.setScreen(level < 0 ? new LevelScreen(level == -2) : new GameScreen(level));
			}
		};
	}

	/** The game holds until the start button removes it and starts the game. */
	public static void showTargetWindow(Group g, final GameScreen gameScreen) {
		gameScreen.isPause = true;
		// No name and no close button, so Start is the only way out.
		Group p = window(g, null, "Level " + (gameScreen.level + 1), null);
		label(p, "Target: " + gameScreen.targetScore, p.getWidth() / 2, p.getHeight() / 2 + 20);
		button(p, "Start", p.getWidth() / 2, 50, new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				// Removes the window first, then resumes play and calls startGame.
				CLOSE.onClicked(image);
				gameScreen.isPause = false;
				gameScreen.startGame();
			}
		});
	}

	/** Stores the result (gold, stars, next level) and offers next (won), retry and menu. */
	public static void showFinishWindow(Group g, GameScreen gameScreen) {
		// takings is realExpense plus realFee. Each ScoreRate entry whose share of the target is
		// reached adds a star: with rates 0.5, 1 and 1.5, a target of 100 and 120 taken, two
		// stars.
		int level = gameScreen.level, target = gameScreen.targetScore, takings = gameScreen.realExpense + gameScreen.realFee, stars = 0;
		for (float rate : Settings.ScoreRate)
			if (takings >= rate * target)
				stars++;
		boolean win = takings >= target;
		// Gold is added whether the level is won or lost.
		Settings.addGold(takings);
		if (win) {
			Settings.setLevelStar(level, stars);
			// The next level opens only when this is the furthest level reached, and never past
			// 79.
			if (level == Settings.getCurrentLevel() && level < 79)
				Settings.setCurrentLevel(level + 1);
		}
		MyUtils.playSound(win ? "win" : "lose");
		Group p = window(g, null, win ? "Level Clear" : "Level Failed", null);
		float cx = p.getWidth() / 2, h = p.getHeight();
		for (int i = 0; i < 3; i++)
			new TImage(getRegion("gold_star", i < stars ? 0 : 1)).add(p).pos(cx + (i - 1) * 50, h - 90, Align.center);
		label(p, "Earned: " + takings, cx, h / 2 + 10);
		label(p, "Target: " + target, cx, h / 2 - 20);
		button(p, "Menu", cx / 2, 50, go(-2));
		button(p, "Retry", cx, 50, go(level));
		// No Next button after a loss or on level 79.
		if (win && level < 79)
			button(p, "Next", cx * 1.5f, 50, go(level + 1));
	}

	public static void showPauseWindow(Group g, final GameScreen gameScreen) {
		gameScreen.isPause = true;
		TImage.TClickListener resume = new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				gameScreen.isPause = false;
				CLOSE.onClicked(image);
			}
		};
		// The close button resumes just like Resume; Restart and Back build a new screen instead.
		Group p = window(g, null, "Paused", resume);
		float cx = p.getWidth() / 2, h = p.getHeight();
		button(p, "Resume", cx, h * 0.65f, resume);
		button(p, "Restart", cx, h * 0.45f, go(gameScreen.level));
		button(p, "Back", cx, h * 0.25f, go(-1));
	}

	/** Either button leads on to the finish window. */
	public static void showCommentWindow(final Group g, final GameScreen gameScreen) {
		Group p = window(g, null, "Rate Us", null);
		label(p, "Enjoying the game? Please rate it!", p.getWidth() / 2, p.getHeight() / 2 + 20);
		button(p, "Rate Now", p.getWidth() / 4, 50, new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				MyGame.mHandler.commentNow();
				// The comment key is stored as true only on Rate Now; Later leaves it to the
				// handler.
				Settings.prefs.putBoolean(MyGame.mHandler.getCommentKey(), true).flush();
				CLOSE.onClicked(image);
				showFinishWindow(g, gameScreen);
			}
		});
		button(p, "Later", p.getWidth() * 3 / 4, 50, new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				MyGame.mHandler.commentLater();
				CLOSE.onClicked(image);
				showFinishWindow(g, gameScreen);
			}
		});
	}

	public static void showUpgradeWindow(Group g, LevelScreen levelScreen) {
		Group p = window(g, null, "Kitchen", CLOSE), list = new Group();
		ArrayList<BurgerData.Item> items = MyGame.burgerData.itemsList;
		// Rows are 70 apart and 66 high, with the first item at the top: three items make a
		// 210-high list with rows at y 140, 70 and 0.
		list.setSize(p.getWidth() - 60, items.size() * 70);
		for (int i = 0; i < items.size(); i++) {
			Group row = new Group();
			row.setBounds(0, list.getHeight() - (i + 1) * 70, list.getWidth(), 66);
			list.addActor(row);
			fillRow(row, items.get(i), levelScreen, p);
		}
		MyScrollPane pane = new MyScrollPane(list);
		// The pane sits below the title and scrolls when the list is taller than p.getHeight() -
		// 90.
		pane.setBounds(30, 25, list.getWidth(), p.getHeight() - 90);
		p.addActor(pane);
	}

	/** (Re)builds an upgrade row: name, level, then lock, max or the cost with its upgrade button. */
	private static void fillRow(final Group row, final BurgerData.Item item, final LevelScreen levelScreen, final Group p) {
		// Clearing first lets the same row be rebuilt after an upgrade, showing the new level,
		// cost or Max.
		row.clearChildren();
		float w = row.getWidth(), y = row.getHeight() / 2;
		new TImage(getRegion("item_bg")).add(row).setSize(w, row.getHeight());
		// The label is centred on x 0, then its left edge is moved to 10.
		label(row, item.name, 0, y).setX(10);
		// Shown one-based, so stored level 0 reads "Lv 1".
		label(row, "Lv " + (item.getLevel() + 1), w * 0.45f, y);
		if (!item.isUnlock())
			label(row, "Level " + item.unlock_level, w * 0.75f, y);
		else if (item.isMax())
			label(row, "Max", w * 0.75f, y);
		else {
			label(row, item.getCost() + (item.diamond ? " diamonds" : " gold"), w * 0.64f, y);
			button(row, "Upgrade", w * 0.86f, y, new TImage.TClickListener() {
				@Override
				public void onClicked(TImage image) {
					// Cost is read again at click time, so the price is that of the current level.
					int cost = item.getCost();
					// Checks the matching currency; when funds are short it shows a message and
					// changes nothing.
					if ((item.diamond ? Settings.getDiamond() : Settings.getGold()) < cost) {
						msg(p, item.diamond ? "Not enough diamonds" : "Not enough gold");
						return;
					}
					if (item.diamond)
						Settings.addDiamond(-cost);
					else
						Settings.addGold(-cost);
					item.upgrade();
					levelScreen.updateLabel();
					MyUtils.playSound("upgrade");
					// Rebuilding the row replaces this button with a new one for the next level.
					fillRow(row, item, levelScreen, p);
				}
			});
		}
	}

	public static void showDailyReward(Group g, final LevelScreen levelScreen) {
		Group p = window(g, null, "Daily Reward", CLOSE);
		float cx = p.getWidth() / 2, h = p.getHeight();
		new TImage(getRegion("gold_icon")).add(p).pos(cx, h * 0.6f, Align.center);
		label(p, "200 gold", cx, h * 0.45f);
		button(p, "Take", cx, 50, new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				// Every press of Take adds 200 gold; nothing here records the claim.
				Settings.addGold(200);
				levelScreen.updateLabel();
				MyUtils.playSound("get_coins");
				CLOSE.onClicked(image);
			}
		});
	}

	public static void showSettingWindow(Group g) {
		Group p = window(g, null, "Settings", CLOSE);
		toggle(p, "Music", p.getHeight() * 0.6f, true);
		toggle(p, "Sound", p.getHeight() * 0.35f, false);
	}

	/** A stored on/off switch: region "switch" index 0 on, 1 off. */
	private static void toggle(Group p, String word, float y, final boolean music) {
		label(p, word, p.getWidth() * 0.35f, y);
		new TImage(getRegion("switch", (music ? Settings.isMusicOn() : Settings.isSoundOn()) ? 0 : 1)).add(p)
				.pos(p.getWidth() * 0.65f, y, Align.center).isButton(new TImage.TClickListener() {
					@Override
					public void onClicked(TImage image) {
						// Reads the stored setting rather than the shown picture, then flips it.
						boolean on = !(music ? Settings.isMusicOn() : Settings.isSoundOn());
						if (music) {
							Settings.setMusicOn(on);
							// Only the menu track is started or stopped here.
							if (on)
								MyUtils.playBgMusic(Assets.music_menu);
							else
								MyUtils.stopMusic(Assets.music_menu);
						} else
							Settings.setSoundOn(on);
						// Region index 0 shows on, 1 off.
						image.setDrawable(new TextureRegionDrawable(getRegion("switch", on ? 0 : 1)));
					}
				}, 1);
	}

	/** type 0: gold packs bought with diamonds ("Gold_Shop"); 1: diamond packs bought through the store ("Diamond_Shop"). */
	public static void showShopWindow(Group g, final int type) {
		final Group p = window(g, type == 0 ? "Gold_Shop" : "Diamond_Shop", type == 0 ? "Gold Shop" : "Diamond Shop", CLOSE);
		for (int i = 0; i < (type == 0 ? BUY_GOLDS.length : IOS_IAP_ITEMS2.length); i++) {
			final int k = i;
			// Three per row: i % 3 puts x at 1/4, 2/4 or 3/4 of the width, and integer i / 3 drops
			// each row by 32% of the height. Item 4 lands at x 2/4 and y 30%.
			float x = p.getWidth() * (i % 3 + 1) / 4, y = p.getHeight() * (0.62f - i / 3 * 0.32f);
			new TImage(getRegion(type == 0 ? "gold_icon" : "diamond_icon")).add(p).pos(x, y + 40, Align.center);
			label(p, type == 0 ? BUY_GOLDS[i] + " gold" : "Diamonds", x, y + 10);
			// Gold packs are priced from BUY_DIAMONDS, diamond packs from DIAMOND_PRICE.
			button(p, type == 0 ? BUY_DIAMONDS[i] + " diamonds" : DIAMOND_PRICE[i] + " RMB", x, y - 30, new TImage.TClickListener() {
				@Override
				public void onClicked(TImage image) {
					if (type == 1) {
						// Store packs are passed to the platform handler with the clicked image;
						// no balance changes here.
						MyGame.mHandler.purchase(IOS_IAP_ITEMS2[k], image);
						return;
					}
					if (Settings.getDiamond() < BUY_DIAMONDS[k]) {
						msg(p, "Not enough diamonds");
						return;
					}
					// Diamonds are taken and gold given in the same click, after the balance
					// check.
					Settings.addDiamond(-BUY_DIAMONDS[k]);
					Settings.addGold(BUY_GOLDS[k]);
					// The level screen's labels are refreshed only when it is the current screen.
					if (MyGame.mGame.getScreen() instanceof LevelScreen)
						((LevelScreen) MyGame.mGame.getScreen()).updateLabel();
					MyUtils.playSound("get_coins");
				}
			});
		}
	}
}
