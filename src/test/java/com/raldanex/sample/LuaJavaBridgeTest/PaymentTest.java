/*
 * Follows recharge and room-card payment through the bridge. recharge stores the amount and starts
 * PaymentActivity for a result, with a charge from the test server. The game's handling of that
 * result reports to Lua, shows a toast and resets the stored amount. A recharge with no user id
 * fails, and room-card payments of both types used here end as cancelled.
 */
package com.raldanex.sample.LuaJavaBridgeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.app.code.GameTestBase;
import com.app.code.util.SPUtil;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends GameTestBase {

	@Test
	public void rechargeLeftOnPayPageIsCancelled() {
		LuaJavaBridgeTest.userLogin("60001", "a", "13200000000", "pw");
		com.app.code.MyApplication.userId = "60001";
		LuaJavaBridgeTest.recharge(6, "P", 60);
		// The activity starts only after the charge comes back, so the test polls for it.
		waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		Intent started = shadowOf(game).peekNextStartedActivityForResult().intent;
		assertEquals("60", SPUtil.getString(game, "rechargeamount"));
		PaymentActivity pay = launchStarted(game, PaymentActivity.class);
		WebView webView = findWebView(pay);
		assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.url() + "/pay/page?charge=ch_"));

		pay.onBackPressed();
		assertTrue(pay.isFinishing());
		// Backing out still returns RESULT_OK, and the result code and intent go to the game
		// unchanged.
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		shadowOf(game).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		// The first entry comes from the userLogin at the start.
		assertEquals("[loginSuccess, rechargeFail]", lua().toString());
		assertEquals("充值取消", ShadowToast.getTextOfLatestToast());
		assertEquals("0", SPUtil.getString(game, "rechargeamount"));
	}

	@Test
	public void refusedChargeFails() {
		com.app.code.MyApplication.userId = null;
		LuaJavaBridgeTest.recharge(6, "P", 60);
		waitForLua("rechargeFail");
		assertEquals("充值失败，请稍候再试！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roomCardPaymentIsLeftUnpaid() {
		LuaJavaBridgeTest.payWithPing("{\"biqiOrderId\":\"b1\",\"myOrderId\":\"m1\",\"payType\":\"W\",\"pay_money\":100}");
		// Both payment types shown, "W" and "Z", end in payRoomCardCancel.
		waitForLua("payRoomCardCancel");
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		LuaJavaBridgeTest.payWithPing("{\"biqiOrderId\":\"b2\",\"myOrderId\":\"m2\",\"payType\":\"Z\",\"pay_money\":100}");
		waitFor(() -> lua().size() == 2);
		assertEquals("[payRoomCardCancel, payRoomCardCancel]", lua().toString());
	}

	private static WebView findWebView(Activity activity) {
		// Assumes the payment screen's WebView is the first child of its content frame.
		android.view.ViewGroup content = activity.findViewById(android.R.id.content);
		return (WebView) content.getChildAt(0);
	}
}
