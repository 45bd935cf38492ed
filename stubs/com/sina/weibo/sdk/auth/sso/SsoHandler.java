/*
 * Stand-in for the Weibo SDK's single sign-on (an outside sign-in service, not rebuilt): authorize
 * answers as a user who accepts, with a fresh uid and token; a test's own call to answerCancelled
 * makes the next sign-in cancel instead. authorizeCallBack takes the Weibo request code only.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
	public static final int REQUEST_CODE_SSO_AUTH = 32973;

	/** The Weibo user signed in on this device. */
	private static final String UID = String.valueOf(1000000000L + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
	private static boolean cancelNext;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	/** For a test: the next sign-in is cancelled by the user. */
	public static void answerCancelled(boolean cancelled) {
		cancelNext = cancelled;
	}

	/**
	 * Answers during the call, whereas the real SDK answers later through authorizeCallBack from
	 * the activity result.
	 */
	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		if (cancelNext) {
			listener.onCancel();
			return;
		}
		Bundle values = new Bundle();
		values.putString("uid", UID);
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", "7200");
		listener.onComplete(values);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			listener.onComplete(data.getExtras());
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		}
	}
}
