package com.app.code.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.activity.gamehall.R;
import com.app.code.view.TitleBar;
import com.raldanex.sample.LuaJavaBridgeTest.LuaJavaBridgeTest;

import org.junit.Test;

public class RechargeCenterTest extends GameTestBase {

	@Test
	public void opensRechargePageAndBackClearsFlag() {
		LuaJavaBridgeTest.userLogin("30001", "a", "13500000000", "pw");
		LuaJavaBridgeTest.LuaRecharge();
		assertTrue(MyApplication.isRecharge);
		WebActivity web = launchStarted(game, WebActivity.class);
		TitleBar bar = web.findViewById(R.id.title_bar);
		assertEquals("充值中心", bar.getTitleTv().getText().toString());
		assertEquals("/society/index.html?plat=2&userId=30001#rechargeCenter/rechargeCenter",
				shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

		// the right button opens the recharge records
		bar.getRightBt().performClick();
		Intent records = shadowOf(web).getNextStartedActivity();
		assertEquals("充值记录", records.getStringExtra("title"));

		bar.getLlBackward().performClick();
		assertFalse(MyApplication.isRecharge);
		assertTrue(web.isFinishing());
	}
}
