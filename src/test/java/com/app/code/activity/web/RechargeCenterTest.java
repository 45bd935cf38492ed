/*
 * Covers the recharge web page opened from Lua: its title bar, the URL built from the logged-in
 * user id, the records button, and leaving the page, which clears MyApplication.isRecharge. It
 * also drives the page's JavaScript bridge, JavaScriptObject, to start a WeChat-pay charge through
 * the pay-method dialog and PaymentActivity, and to open a second page whose WebViewClient keeps
 * hall-server links inside the WebView and hands others to an outside viewer.
 */
package com.app.code.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;
import com.app.code.view.TitleBar;
import com.app.code.web.JavaScriptObject;
import com.pingplusplus.android.PaymentActivity;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RechargeCenterTest extends GameTestBase {

	@Test
	public void opensRechargePageAndBackClearsFlag() {
		LuaJavaBridgeTest.userLogin("30001", "a", "13500000000", "pw");
		LuaJavaBridgeTest.LuaRecharge();
		assertTrue(MyApplication.isRecharge);
		WebActivity web = launchStarted(game, WebActivity.class);
		TitleBar bar = web.findViewById(R.id.title_bar);
		assertEquals("充值中心", bar.getTitleTv().getText().toString());
		// userId=30001 is the id passed to userLogin at the start of this test.
		assertEquals("/society/index.html?plat=2&userId=30001#rechargeCenter/rechargeCenter",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		// the right button opens the recharge records
		bar.getRightBt().performClick();
		// The records button only starts another activity; its intent carries the title as an
		// extra.
		Intent records = shadowOf(web).getNextStartedActivity();
		assertEquals("充值记录", records.getStringExtra("title"));

		bar.getLlBackward().performClick();
		assertFalse(MyApplication.isRecharge);
		assertTrue(web.isFinishing());
	}

	@Test
	public void payRowChargesAndCancelIsAnswered() throws Exception {
		LuaJavaBridgeTest.userLogin("30002", "a", "13500000001", "pw");
		LuaJavaBridgeTest.LuaRecharge();
		WebActivity web = launchStarted(game, WebActivity.class);
		shadowOf(game).getNextStartedActivityForResult();
		JavaScriptObject page = (JavaScriptObject) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("JavaScriptObject");
		// For these arguments the charge handed to PaymentActivity carries amount 600, as asserted
		// below.
		page.buyAction("6", "60");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wxpay_rl) != null);
		Dialog choose = ShadowDialog.getLatestDialog();
		choose.findViewById(R.id.wxpay_rl).performClick();
		// Choosing WeChat pay closes the choice dialog at once, before the charge is fetched.
		assertFalse(choose.isShowing());

		// The charge is fetched asynchronously; peeking leaves the intent queued so launchStarted
		// can take it afterwards.
		waitFor(() -> shadowOf(web).peekNextStartedActivityForResult() != null);
		Intent started = shadowOf(web).peekNextStartedActivityForResult().intent;
		assertEquals("600", new JSONObject(started.getStringExtra(PaymentActivity.EXTRA_CHARGE)).getString("amount"));
		PaymentActivity pay = launchStarted(web, PaymentActivity.class);
		// loading shows until the pay page answers
		assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
		pay.onBackPressed();
		// Robolectric does not pass results between separately built activities, so the pay page's
		// result is delivered to the web activity by hand.
		shadowOf(web).receiveResult(started, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		// The loading dialog closes only once the cancelled result has been handled.
		waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void linksOffThePageServerOpenOutside() {
		LuaJavaBridgeTest.userLogin("30003", "a", "13500000002", "pw");
		LuaJavaBridgeTest.LuaRecharge();
		WebActivity center = launchStarted(game, WebActivity.class);
		JavaScriptObject page = (JavaScriptObject) shadowOf((WebView) center.findViewById(R.id.webView)).getJavascriptInterface("JavaScriptObject");
		// A page on the hall server makes the bridge start a second WebActivity.
		page.toWebActivity("支付", server.url() + "/pay/page?charge=1");
		waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
		WebActivity web = launchStarted(center, WebActivity.class);
		WebView view = web.findViewById(R.id.webView);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// False: a URL on the hall server is loaded inside the WebView.
		assertFalse(client.shouldOverrideUrlLoading(view, server.url() + "/pay/page?charge=2"));
		// True: a foreign host is not loaded here; an ACTION_VIEW intent is started instead.
		assertTrue(client.shouldOverrideUrlLoading(view, "http://pages.example/pay"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
	}
}
