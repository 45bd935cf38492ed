/*
 * Checks version queries against the local hall server, whose reported latest version each test
 * sets: AppUpdateUtil shows an upgrade dialog only for a newer version and its button opens the
 * download link in a browser, the library's AppUpgrade shows its own dialog, and DataUpgrade calls
 * its four listener methods when data versions change, and all four when the query fails.
 */
package com.app.code.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.code.GameTestBase;
import com.app.code.activity.gamehall.R;
import com.app.library.upgrade.AppUpgrade;
import com.app.library.upgrade.DataUpgrade;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class VersionChecksTest extends GameTestBase {

	@Test
	public void newerVersionShowsUpgradeDialogThatOpensBrowser() {
		server.setLatestVersion("1.0");
		AppUpdateUtil.CheckVersion(game);
		// No dialog is expected, and an absence cannot be waited for, so the main thread just runs
		// for half a second.
		settle(500);
		assertNull(ShadowDialog.getLatestDialog());

		server.setLatestVersion("1.2");
		AppUpdateUtil.CheckVersion(game);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("版本 1.2", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		// The button starts an ACTION_VIEW intent for the server's download URL and dismisses the
		// dialog.
		dialog.findViewById(R.id.btn_upgrade).performClick();
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server.url() + "/download/app.apk", browser.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void libraryUpgradeCheck() {
		server.setLatestVersion("2.0");
		new AppUpgrade(game, "http://203.0.113.10:8080/hbiInterface/version/queryVersion").checkPlayerVersion();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("版本 2.0", ((TextView) dialog.findViewById(com.app.library.R.id.tv_content)).getText().toString());
	}

	@Test
	public void dataVersionCheckFiresOnlyForNewData() {
		final List<String> upgraded = new ArrayList<>();
		DataUpgrade.OnDataUpgradeListener listener = new DataUpgrade.OnDataUpgradeListener() {
			public void onVipUpgrade(boolean b) { upgraded.add("vip"); }
			public void onCityUpgrade(boolean b) { upgraded.add("city"); }
			public void onGameUpgrade(boolean b) { upgraded.add("game"); }
			public void onHotWordUpgrade(boolean b) { upgraded.add("hot"); }
		};
		DataUpgrade data = new DataUpgrade(game);
		data.setListener(listener);
		server.setLatestVersion("3");
		String url = "http://203.0.113.10:8080/hbiInterface/version/queryDataVersion";
		data.queryDataVersions(url);
		waitFor(() -> upgraded.size() == 4);
		// The four listener methods fire in this fixed order.
		assertEquals("[hot, city, vip, game]", upgraded.toString());
		upgraded.clear();
		// Asking again with the same version must call nothing, so only a settle follows.
		data.queryDataVersions(url);
		settle(500);
		assertTrue(upgraded.isEmpty());
		server.setLatestVersion("4");
		data.queryDataVersions(url);
		waitFor(() -> upgraded.size() == 4);
		// a failed check upgrades everything
		System.setProperty("hall.server", "http://127.0.0.1:1");
		upgraded.clear();
		data.queryDataVersions(url);
		// The unreachable server makes the query fail, and all four listener methods still fire.
		waitFor(() -> upgraded.size() == 4);
	}
}
