/*
 * Turns a text HTTP response into a MeUserCallback result. A body with errCode yields a MeError,
 * any other body refills the bound MeUser's fields, and failures yield CONNECTION_FAILED. The
 * callback is optional.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/*
 * Response handler for dealing with MeUser responses
 */
class MeUserHandler extends TextHttpResponseHandler {

	final MeUser meUser;
	private final MeUserCallback callback;
	
	MeUserHandler(MeUser meUser, MeUserCallback callback) {
		super();
		this.meUser = meUser;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		JSONObject response = JSONObject.parseObject(content);
		
		// Was there an error?
		if (response.containsKey("errCode")) {
			// An error body is detected by its errCode key even when the HTTP status signals
			// success.
			if (callback != null)
				this.callback.onResult(new MeError(response));
		} else {
			// Success
			meUser.fields.clear();
			// Fields are cleared just before this, so the user reflects only the latest server
			// response.
			meUser.populate(response);
			if (callback != null)
				this.callback.onResult(meUser);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		if (callback != null)
			this.callback.onResult(MeError.CONNECTION_FAILED);
	}
}
