package com.seldevel.gpu;

import android.content.Context;

import com.obbelix.me.MeCloudClient;
import com.obbelix.me.MeUser;

/**
 * The beauty filter's entry: set up the MeCloud client and sign in with the licence account.
 * An accepted sign-in marks the filter authorised; GPU reads that only to refuse a second start
 * while it is running.
 */
public class Seldevel {

	public static final String TAG = "Seldevel";

	/**
	 * volatile so a write made on the sign-in callback's thread is seen by other threads.
	 */
	static volatile boolean authorized = false;

	static boolean authorization() {
		return authorized;
	}

	/** Signs in to MeCloud with the app's id and key; the answer goes to AuthCallback. */
	public static void init(Context context, String appId, String appKey) {
		MeCloudClient.init(context, appId, appKey);
		// The app id and key are used as the MeCloud username and password.
		new MeUser().login(appId, appKey, new AuthCallback());
	}
}
