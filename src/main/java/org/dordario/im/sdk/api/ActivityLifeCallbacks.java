/*
 * Holds a context until the activity it refers to is destroyed; detach also clears it, and every
 * other lifecycle event is ignored.
 */
package org.dordario.im.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Drops the registering activity once it is destroyed, so registerApp does not keep it alive.
 */
class ActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {

	private Context context;

	ActivityLifeCallbacks(Context context) {
		this.context = context;
	}

	void detach() {
		context = null;
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Compares by identity, so a context that is not an activity, such as the application, is
		// only cleared by detach.
		if (activity == context) {
			detach();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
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
