/*
 * Covers the bridge calls that the Lua side uses to query state and drive device helpers: user
 * fields, token and card counts, screen size, app name and version, battery level, network info,
 * clipboard, vibration and location. Inputs come from SPUtil, a sticky broadcast, Settings and
 * Robolectric shadows, and results that arrive later are polled with waitFor. Location also needs
 * GameActivity to start, because that screen records the last known place.
 */
package com.raldanex.sample.LuaJavaBridgeTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.provider.Settings;

import com.app.code.GameTestBase;
import com.app.code.MyApplication;
import com.app.code.util.SPUtil;
import com.app.code.vo.DouyouUser;

import net.tsz.afinal.FinalDb;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class InfoCallsTest extends GameTestBase {

	@Test
	public void userInfoAndCardCounts() {
		LuaJavaBridgeTest.userLogin("20001", "老王", "13900000000", "pw");
		DouyouUser user = SPUtil.getCurrentUser(game);
		user.setSendCardCount(3);
		user.setCoinAmount(50);
		// The changed user is written back before any query, so the queries read these values.
		SPUtil.updateCurrentUser(game, user);
		SPUtil.setString(game, "UserToken", "tk");

		assertEquals("tk", LuaJavaBridgeTest.getToken());
		// A user whose score was never set reads 0.
		assertEquals(0, LuaJavaBridgeTest.getScore());
		assertEquals(3, LuaJavaBridgeTest.getSendCardCount());
		// reading the sent cards resets the stored count, and leaves the rest of the user
		assertEquals(0, LuaJavaBridgeTest.getSendCardCount());
		// Reads the row for id 20001 straight from FinalDb, to show that the coin amount written
		// above is still there after the card count was reset.
		assertEquals(50, FinalDb.create(game).findById("20001", DouyouUser.class).getCoinAmount());
		assertEquals(0, LuaJavaBridgeTest.getCardCount());
		// defaults that the game parses as numbers
		assertEquals(0, LuaJavaBridgeTest.getPresenterId());
		assertEquals(0, LuaJavaBridgeTest.getCityId());
	}

	@Test
	public void deviceInfo() throws Exception {
		// The size is given height first, then width, joined by a comma.
		assertEquals(MyApplication.GAME_SCREEN_HEIGHT + "," + MyApplication.GAME_SCREEN_WIDTH, LuaJavaBridgeTest.getDeviceSize());
		assertTrue(MyApplication.GAME_SCREEN_WIDTH > 0);
		assertEquals("游戏大厅", LuaJavaBridgeTest.getAppName());
		assertEquals("1.0", LuaJavaBridgeTest.getAppVersion());

		// A level of 30 on a scale of 50 is reported as 30 * 100 / 50 = 60 percent, as the string
		// "60".
		game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50));
		waitFor(() -> "60".equals(LuaJavaBridgeTest.getPhonePower()));

		JSONObject ip = new JSONObject(LuaJavaBridgeTest.getIPAddress());
		// Only the "network" key is checked, since its value depends on the host.
		assertTrue(ip.has("network"));

		LuaJavaBridgeTest.copyToClipboard("邀请码 123");
		// The clipboard is read straight after waitFor returns with a condition that is already
		// true.
		waitFor(() -> true);
		ClipboardManager cm = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("邀请码 123", cm.getPrimaryClip().getItemAt(0).getText().toString());

		LuaJavaBridgeTest.useVibrator("200");
		// The string argument is parsed as a duration in milliseconds, so "200" gives a 200 ms
		// vibration.
		assertEquals(200, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void locationSwitchAndLastKnownPlace() {
		Settings.Secure.putInt(game.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
		// The location switch is reported as the string "N" when off and "Y" when on.
		assertEquals("N", LuaJavaBridgeTest.getLocationIsOpen());
		Settings.Secure.putInt(game.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
		assertEquals("Y", LuaJavaBridgeTest.getLocationIsOpen());

		// the game screen records the last known place when it starts
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(121.5);
		here.setLatitude(31.2);
		shadowOf(lm).simulateLocation(here);
		Robolectric.buildActivity(com.app.code.activity.game.GameActivity.class).setup();
		assertEquals("121.5", LuaJavaBridgeTest.getLongitude());
		assertEquals("31.2", LuaJavaBridgeTest.getLatitude());
		// Registers function 9 for dictionary callbacks. setLocation then sends the coordinates
		// there as strings, which the log keeps in the nested-array form checked below.
		LuaJavaBridgeTest.callbackLuaForDict("dict", 9);
		LuaJavaBridgeTest.setLocation();
		assertEquals("[[{\"type\":\"setLocation\",\"Longitude\":\"121.5\",\"Latitude\":\"31.2\"}]]", lua().get(0));
	}
}
