/*
 * A single shared lifecycle listener that tracks the most recently resumed top-level activity.
 * Only resume and destroy do anything: resume sets the top activity, and destroy clears it if the
 * destroyed activity is still the top. So getTopActivity can return null between screens.
 */
package com.app.library.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 记录当前在前台的 Activity；在 Application 中注册
 */
public class AppUtils implements Application.ActivityLifecycleCallbacks {

	private static final AppUtils instance = new AppUtils();

	private Activity topActivity;

	public static AppUtils getInstance() {
		return instance;
	}

	public Activity getTopActivity() {
		return topActivity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// an activity embedded in another (the game screen) leaves the one that holds it on top
		if (!activity.isChild()) {
			topActivity = activity;
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// This is an identity check, so destroying a background activity leaves the current top in
		// place.
		if (topActivity == activity) {
			topActivity = null;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
