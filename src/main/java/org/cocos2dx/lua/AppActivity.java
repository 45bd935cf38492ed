/*
 * Hosts the game screen. onCreate makes this the instance getContext returns, sets an empty
 * FrameLayout as content, initialises Cocos2dxHelper, saves the last known location and sets up
 * voice; voice then follows the activity's resume and pause.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.app.code.MyApplication;
import com.app.code.util.SPUtil;
import com.app.code.utils.GVoiceUtils;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 游戏（Cocos）界面。引擎的 GL 视图由占位布局代替。
 */
public class AppActivity extends Activity {

	private static AppActivity instance;

	public static Context getContext() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getContext returns null until the first onCreate, then the most recently created
		// instance.
		instance = this;
		setContentView(new FrameLayout(this));
		Cocos2dxHelper.init(this);
		readLastLocation();
		GVoiceUtils.setUp(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GVoiceUtils.resume();
	}

	@Override
	protected void onPause() {
		// Voice pauses before super.onPause, mirroring onResume, which resumes it after super.
		GVoiceUtils.pause();
		super.onPause();
	}

	/** 游戏启动时记录最近一次定位 */
	private void readLastLocation() {
		LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			// Only enabled providers are asked; the first with a fix is kept in MyApplication and
			// in preferences, and with none, or without permission, nothing changes.
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					MyApplication.longitude = String.valueOf(location.getLongitude());
					MyApplication.latitude = String.valueOf(location.getLatitude());
					SPUtil.setString(this, "Longitude", MyApplication.longitude);
					SPUtil.setString(this, "Latitude", MyApplication.latitude);
					return;
				}
			}
		} catch (SecurityException e) {
			// 没有定位权限
		}
	}
}
