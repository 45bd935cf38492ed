/*
 * Stand-in for the QQ open SDK's entry (QQ sign-in is an outside service, not rebuilt): keeps the
 * token and open id it is given, and hands a QQ sign-in result (request 11101) to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public static final int REQUEST_LOGIN = 11101;
	public static final String EXTRA_RESULT = "qq_stand_in.result";

	private String token, openId;
	private long expiresAt;

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		if (requestCode != REQUEST_LOGIN) {
			return false;
		}
		String result = data == null ? null : data.getStringExtra(EXTRA_RESULT);
		if (resultCode == Activity.RESULT_OK && result != null) {
			try {
				listener.onComplete(new JSONObject(result));
			} catch (JSONException e) {
				listener.onError(new UiError(-4, e.getMessage(), result));
			}
		} else {
			listener.onCancel();
		}
		return true;
	}

	public void setAccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public boolean isSessionValid() {
		return token != null && openId != null && System.currentTimeMillis() < expiresAt;
	}

	public QQToken getQQToken() {
		return new QQToken(token, openId, expiresAt);
	}
}
