/* Stand-in for the Weibo SDK's access token, read from the sign-in answer's bundle. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private String uid, token, refreshToken, phoneNum;
	private long expiresTime;

	/**
	 * A null bundle throws here, unlike the Weibo SDK, which returns null.
	 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		t.uid = values.getString("uid", "");
		t.token = values.getString("access_token", "");
		t.refreshToken = values.getString("refresh_token", "");
		t.phoneNum = values.getString("phone_num", "");
		String expiresIn = values.getString("expires_in", "0");
		t.expiresTime = System.currentTimeMillis() + Long.parseLong(TextUtils.isEmpty(expiresIn) ? "0" : expiresIn) * 1000L;
		return t;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token);
	}
}
