/*
 * Stand-in for the QQ open SDK's entry and the QQ app behind it (QQ sign-in is an outside service,
 * not rebuilt): login answers as the QQ user of this device who accepts, with ret 0, an open id
 * built from the app id and that user, a fresh token and its expiry. It keeps the token and open id
 * it is given, and hands a QQ sign-in result (request 11101) to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Tencent {
	public static final int REQUEST_LOGIN = 11101;
	public static final String EXTRA_RESULT = "qq_stand_in.result";

	/** The QQ user signed in on this device. */
	private static final String QQ_USER = UUID.randomUUID().toString();

	private final String appId;
	private String token, openId;
	private long expiresAt;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/**
	 * Answers during the call and ignores activity and scope, whereas the real SDK opens QQ and
	 * answers through onActivityResultData.
	 */
	public void login(Activity activity, String scope, IUiListener listener) {
		String user = UUID.nameUUIDFromBytes((appId + "/" + QQ_USER).getBytes(StandardCharsets.UTF_8)).toString();
		try {
			listener.onComplete(new JSONObject().put("ret", 0).put("openid", user.replace("-", "").toUpperCase())
					.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase())
					.put("expires_in", "7776000"));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, e.getMessage(), null));
		}
	}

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
