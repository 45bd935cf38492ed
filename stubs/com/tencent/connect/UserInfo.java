/*
 * Stand-in for the QQ open SDK's profile call (an outside service, not rebuilt): answers the
 * signed-in QQ user's profile (ret 0, a nickname, a picture address named after the open id, a
 * gender).
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Answers during the call, not after a network request.
	 */
	public void getUserInfo(IUiListener listener) {
		try {
			listener.onComplete(new JSONObject().put("ret", 0).put("nickname", "QQ用户")
					.put("figureurl", "https://qq.example/head/" + token.openId + "/30").put("gender", "男"));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, e.getMessage(), null));
		}
	}
}
