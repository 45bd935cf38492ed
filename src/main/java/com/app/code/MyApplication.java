/*
 * The application entry point, which fills process-wide static state at startup. It sets the
 * instance, the application context, the screen size, an OSS client, and a battery level kept
 * current by a broadcast receiver. The other static fields hold the signed-in user and game state
 * that other parts of the app read and write. They start as null, zero or false, except for the
 * string fields below that default to "0".
 */
package com.app.code;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.view.View;

import com.alibaba.sdk.android.oss.OSSClient;
import com.app.library.utils.AppUtils;

import java.util.Date;

/**
 * 应用入口：保存全局状态（当前用户、游戏界面、屏幕尺寸、电量）和 OSS 客户端
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public static Activity gameActivity;
	public static Activity webActivity;
	public static Context applicationContext;
	public static View ly_record_voice;
	public static int power;
	/**
	 * Filled from the display metrics in onCreate, with the same values as screenWidth and
	 * screenHeight.
	 */
	public static int GAME_SCREEN_WIDTH, GAME_SCREEN_HEIGHT;

	public static int nowReloadGameId, tableId, groupChip, gamelevel, extract, userCoinAmount;
	public static boolean isRecharge, isloadSociety;

	public static String userId, token, userAccount, nickName, phone, photoUrl, province, town, level,
			society, societyId, bindCompereId, promoterId, inviteCode, getGameCode, latitude, longitude,
			locatedCityId, locatedCityName, othersocietyId, nowMineSectionId;
	// Lua 侧用 Integer.parseInt 读取，默认 "0"
	public static String sex = "0", compereId = "0", compereSex = "0", activityId = "0", cityId = "0";
	public static Date birthday;

	public static OSSClient ossClient;
	public static String bucketName = "gamehall";

	private int screenWidth, screenHeight;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = getApplicationContext();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		GAME_SCREEN_WIDTH = screenWidth;
		GAME_SCREEN_HEIGHT = screenHeight;

		registerActivityLifecycleCallbacks(AppUtils.getInstance());
		ossClient = new OSSClient(this, "oss-local");

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive runs once at registration
		// with the current level, then again on each change.
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// Gives a percentage. For example, level 45 on scale 50 gives 45*100/50 = 90. A
				// missing or zero scale falls back to 100, which avoids dividing by zero.
				power = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
			}
		}, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
