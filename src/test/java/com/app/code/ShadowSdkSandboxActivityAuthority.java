package com.app.code;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host: LocalActivityManager, which GameActivity embeds the game with, asks the
 * package manager for the SDK sandbox package, which Robolectric does not answer. No activity of
 * this app runs in an SDK sandbox.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Every intent counts as a plain activity intent, so the embedded game starts without a
		// sandbox lookup.
		return false;
	}
}
