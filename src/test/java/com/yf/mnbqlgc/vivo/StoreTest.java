/*
 * Starts MainActivity under Robolectric and calls its store SDK entry points directly. The payment
 * tests point the system property pay.trade_url at a local PayServer, so doBuy's order request
 * reaches it. await then pumps the main looper until the SDK's pay log line or the expected toast
 * appears. stop closes the server and clears the property so that no test inherits another's
 * address.
 */
package com.yf.mnbqlgc.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.gamesdk.common.utils.VivoSignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.PayServer;

/** What the store's SDK and the game call on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	/**
	 * Kept so that a test can drive the activity's lifecycle, as controller.pause() does below.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private PayServer server;

	@Before
	public void start() {
		// setup() runs create, start and resume, so the activity is fully resumed before each
		// test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stop() {
		if (server != null) server.close();
		System.clearProperty("pay.trade_url");
	}

	/**
	 * The server checks signatures with this key: the app's key makes it accept orders, any other
	 * key makes it refuse them.
	 */
	private void serve(String key) throws Exception {
		server = new PayServer(key);
		System.setProperty("pay.trade_url", server.url());
	}

	/** Idles the main looper until Volley has answered (bounded). */
	private void await(String tag, String toast) throws InterruptedException {
		// At most 100 rounds of roughly 50 ms each, about 5 seconds. On timeout it returns without
		// failing and leaves the outcome to the assertions.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (toast != null && toast.equals(ShadowToast.getTextOfLatestToast())) return;
			// Only the last line under the tag counts, and only when it starts with "pay", as
			// VivoUnionSDK.pay writes it.
			if (tag != null && !ShadowLog.getLogsForTag(tag).isEmpty() && ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg.startsWith("pay")) return;
			Thread.sleep(50);
		}
	}

	@Test
	public void signedOrderGoesOnToUnpaidPay() throws Exception {
		serve(PayConfig.APP_KEY);
		// payId 0 sends no order: 200 ms later nothing has reached the server.
		activity.doBuy(0, "");
		Thread.sleep(200);
		assertNull(server.lastOrder);
		// payId 2 must post an order of 500 with the second GOODS_INFO entry.
		activity.doBuy(2, "");
		await("VivoUnionSDK", null);
		Map<String, String> order = server.lastOrder;
		assertEquals("500", order.get("orderAmount"));
		assertEquals(PayConfig.GOODS_INFO[1], order.get("orderDesc"));
		// The signature is recomputed with the same helper and key, so the order must have been
		// signed over exactly these fields.
		assertEquals(VivoSignUtils.getVivoSign(order, PayConfig.APP_KEY), order.get("signature"));
		String paid = ShadowLog.getLogsForTag("VivoUnionSDK").get(ShadowLog.getLogsForTag("VivoUnionSDK").size() - 1).msg;
		// The log must read "pay", then the server's N-prefixed order number, then the amount 500.
		assertTrue(paid, paid.matches("pay N\\d+ 500"));
	}

	@Test
	public void refusedOrderAndNoServerShowToasts() throws Exception {
		// With a different key the server answers respCode 400, which must end in the order error
		// toast.
		serve("another key");
		activity.doBuy(1, "");
		await(null, "获取订单错误");
		assertEquals("获取订单错误", ShadowToast.getTextOfLatestToast());
		server.close();
		server = null;
		// Nothing is expected to listen on loopback port 9, so the request fails and the parameter
		// error toast is expected.
		System.setProperty("pay.trade_url", "http://127.0.0.1:9/vcoin/trade");
		activity.doBuy(1, "");
		await(null, "获取参数错误");
		assertEquals("获取参数错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitDialogConfirmsOrCancels() {
		activity.exit();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The looper is idled after each click so that the callback's work has run before
		// isFinishing is read.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.exit();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void handlerCallsKeepTheirBodies() {
		// The handler answers are fixed: no ad button, no shop button, and "comment" as the key
		// PauseCommentTest reads through getCommentKey.
		assertFalse(activity.isShowAdButton());
		assertFalse(activity.isShowShopButton());
		assertEquals("comment", activity.getCommentKey());
		// playVideoAd leaves a SHOW_MSG message queued on the activity's handler.
		activity.playVideoAd(0, null, null);
		assertTrue(activity.handler.hasMessages(activity.SHOW_MSG));
		// The resume was logged during setup; pausing the controller must add the pause line.
		controller.pause();
		String analytics = ShadowLog.getLogsForTag("UMGameAgent").toString();
		assertTrue(analytics, analytics.contains("onResume") && analytics.contains("onPause"));
	}
}
