/*
 * Opens LevelScreen's gold and diamond shops for a returning player with 20 diamonds and 100 gold,
 * and taps their packs by label. The gold shop is checked against the stored counts and the
 * on-screen labels. The diamond shop is checked by wrapping MyGame.mHandler in a proxy that
 * records each purchase id and still calls the real handler.
 */
package com.brinetor.burger;

import static com.brinetor.burger.LevelTest.*;
import static com.game.theflash.IActivityRequestHandler.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences.Editor;

import com.game.theflash.IActivityRequestHandler;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The gold and diamond shops as LevelScreen opens them. */
public class ShopTest extends GameHost {
	@Override
	protected void beforeStart(Editor p) {
		// Every test here starts past the first guide with these balances.
		returning(p);
		p.putInt("diamond", 20).putInt("gold", 100);
	}

	/** A gold pack moves diamonds to gold, stored and counted; a pack dearer than the diamonds left is refused. */
	@Test
	public void goldShop() {
		LevelScreen s = menu();
		PopWindows.showShopWindow(s.downGroup, 0);
		frame();
		tap(label(s.downGroup, "10 diamonds"));
		// Trace: 20 − 10 = 10 diamonds left and gold 100 → 3100, so the first pack grants 3000
		// gold; the 35-diamond pack then costs more than 10 and is refused.
		tap(label(s.downGroup, "35 diamonds"));
		assertNotNull(label(s.downGroup, "Not enough diamonds"));
		play(1);
		assertEquals(10, Settings.getDiamond());
		assertEquals(3100, Settings.getGold());
		assertEquals("10", s.diamondLabel.getText().toString());
		assertEquals("3100", s.goldLabel.getText().toString());
	}

	/** Each diamond pack asks the handler's purchase for its product id and grants nothing itself. */
	@Test
	public void diamondShop() {
		// The real handler is kept so that every call, purchase included, still reaches it.
		final IActivityRequestHandler real = MyGame.mHandler;
		final List<Object> ids = new ArrayList<>();
		MyGame.mHandler = (IActivityRequestHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[]{IActivityRequestHandler.class}, (x, m, a) -> {
					if (m.getName().equals("purchase")) ids.add(a[0]);
					// The proxy records and then forwards, so the game sees the handler's own
					// results.
					return m.invoke(real, a);
				});
		PopWindows.showShopWindow(menu().downGroup, 1);
		frame();
		// Packs are found by their price labels in DIAMOND_PRICE order, so the recorded ids must
		// come in IOS_IAP_ITEMS2 order.
		for (int d : DIAMOND_PRICE)
			tap(label(menu().downGroup, d + " RMB"));
		assertEquals(Arrays.asList(IOS_IAP_ITEMS2), ids);
		// The count stays at 20 because purchase alone grants no diamonds.
		assertEquals(20, Settings.getDiamond());
	}
}
