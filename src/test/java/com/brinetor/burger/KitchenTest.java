/*
 * Starts the app with 300 gold and 5 diamonds and drives level select: kitchen upgrades paid in
 * gold or diamonds, the music and sound switches across a restart, and the daily gold reward. A
 * restart calls startApp again, which keeps the stored state, and listen swaps in a recording
 * audio to show which sounds really play.
 */
package com.brinetor.burger;

import static com.brinetor.burger.LevelTest.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences.Editor;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.theflash.MyUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Kitchen upgrades, settings and the daily reward, from level select. */
public class KitchenTest extends GameHost {
	@Rule
	public TestName name = new TestName();
	final List<String> played = new ArrayList<>();

	@Override
	protected void beforeStart(Editor p) {
		// A second startApp within one test keeps the stored progress instead of writing it again.
		if (controller != null) return;
		p.putInt("gold", 300).putInt("diamond", 5);
		if (name.getMethodName().equals("dailyReward")) p.putBoolean("guide_first_in", false);
		else returning(p);
	}

	/** Records the sounds played through the running app's audio. */
	void listen() {
		final Audio a = Gdx.audio;
		// Every call passes through to the real audio; only the Sounds that newSound returns are
		// wrapped, and they record the file name on play.
		Gdx.audio = (Audio) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Audio.class}, (x, m, v) -> {
			final Object r = m.invoke(a, v);
			return !m.getName().equals("newSound") ? r : Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Sound.class}, (y, n, w) -> {
				// v[0] is the FileHandle given to newSound, so btn is recorded as btn.wav.
				if (n.getName().equals("play")) played.add(((FileHandle) v[0]).name());
				return n.invoke(r, w);
			});
		});
	}

	void tapUpgrade(String item) {
		// Finds the item's label, then the Upgrade label among that label's siblings.
		tap(label(label(menu().downGroup, item).getParent(), "Upgrade"));
	}

	Actor after(Actor a) {
		Group g = a.getParent();
		// The child right after a, found by identity; a must not be its group's last child.
		return g.getChild(g.getChildren().indexOf(a, true) + 1);
	}

	/** The kitchen upgrade spends gold and shortens the next GameScreen's cook time; too little gold is refused. */
	@Test
	public void upgradeMachine() {
		LevelScreen s = menu();
		tap(kitchen(s));
		tapUpgrade("Ice Cream Machine");
		tapUpgrade("Ice Cream Machine");
		// 300 gold pays for the first upgrade, 200, and leaves 100, too little for the second.
		assertNotNull(label(s.downGroup, "Not enough gold"));
		// One second lets the gold label settle.
		play(1);
		assertEquals(100, Settings.getGold());
		assertEquals("100", s.goldLabel.getText().toString());
		assertEquals(5, MyGame.burgerData.getTime(3));
		tap(747, 400);
		tap(table(s).getChild(0));
		// A level built after the upgrade reads the shorter cook time, 5.
		assertEquals(5, ((GameScreen) MyGame.mGame.getScreen()).beef_time);
	}

	/** Upgrades the data prices in diamonds spend diamonds, not gold. */
	@Test
	public void diamondUpgrade() {
		tap(kitchen(menu()));
		// The 5 diamonds pay for Plates, and gold stays at 300.
		tapUpgrade("Plates");
		assertEquals(0, Settings.getDiamond());
		assertEquals(300, Settings.getGold());
		assertEquals(3, MyGame.burgerData.getNum(1));
	}

	/** LevelScreen(true) opens the kitchen, with the second guide only the first time. */
	@Test
	public void afterLevel() {
		for (int i = 0; i < 2; i++) {
			MyGame.mGame.setScreen(new LevelScreen(true));
			frame();
			assertNotNull(label(menu().downGroup, "Kitchen"));
			assertEquals(i == 0, guide(menu()) != null);
			// A tap in the middle dismisses the guide.
			tap(400, 240);
			assertNull(guide(menu()));
		}
	}

	/** Music and sound switches act at once and survive a restart. */
	@Test
	public void settings() {
		assertTrue(Assets.music_menu.isPlaying());
		tap(721, 445);
		tap(after(label(menu().downGroup, "Music")));
		assertFalse(Assets.music_menu.isPlaying());
		tap(after(label(menu().downGroup, "Sound")));
		// The restart keeps both switches off, so the menu music stays silent and playSound
		// returns before it touches audio.
		startApp();
		assertFalse(Assets.music_menu.isPlaying());
		listen();
		MyUtils.playSound("btn");
		assertTrue(played.isEmpty());
	}

	/** Sounds play through the audio of the app running now, also after a restart. */
	@Test
	public void soundAfterRestart() {
		MyUtils.playSound("btn");
		startApp();
		// listen comes after the restart: the proxy differs from the cached audio, so the cache
		// clears and the sound is made through the proxy.
		listen();
		MyUtils.playSound("btn");
		assertEquals("[btn.wav]", played.toString());
	}

	/** The first start of a day offers 200 gold, stores the day for MyActivity, and not again that day. */
	@Test
	public void dailyReward() {
		LevelScreen s = menu();
		assertEquals(today(), activity.getSharedPreferences(Settings.pref_file, 0).getLong("last_login_time", 0));
		// The reward adds 200, so 300 becomes 500.
		tap(label(s.downGroup, "Take"));
		play(1);
		assertEquals("500", s.goldLabel.getText().toString());
		assertNull(label(s.downGroup, "Daily Reward"));
		// A restart on the same day finds the stored midnight matching, so no reward is offered.
		startApp();
		assertNull(label(menu().downGroup, "Daily Reward"));
		assertEquals(500, Settings.getGold());
	}
}
