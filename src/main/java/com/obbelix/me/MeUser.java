/*
 * Represents a user of the _User class and signs in by posting username and password as a JSON
 * body to the login path under the user URL, with MeUserHandler taking the reply.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * A MeCloud user.
 */
public class MeUser extends MeObject {

	public MeUser() {
		super("_User");
	}

	/** Signs in; on success the object holds the user's _id and data. */
	public void login(String username, String password, MeUserCallback callback) {
		// Missing credentials are answered at once through the callback on the calling thread, and
		// no request is sent.
		if (username == null || username.isEmpty()) {
			callback.onResult(MeError.USERNAME_MISSING);
			return;
		}
		if (password == null || password.isEmpty()) {
			callback.onResult(MeError.PASSWORD_MISSING);
			return;
		}
		JSONObject body = new JSONObject();
		body.put("username", username);
		body.put("password", password);
		MeCloudClient.post(MeCloudClient.getUserUrl() + "login",
				new StringEntity(body.toJSONString(), StandardCharsets.UTF_8), new MeUserHandler(this, callback));
	}
}
