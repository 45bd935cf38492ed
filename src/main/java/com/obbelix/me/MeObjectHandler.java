/*
 * Turns a text HTTP response into a MeObjectCallback result. A body containing errCode becomes a
 * MeError, any other body replaces the bound MeObject's fields, and failures report
 * CONNECTION_FAILED. The callback may be null.
 */
package com.obbelix.me;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/*
 * Response handler for dealing with MeObject responses
 */
class MeObjectHandler extends TextHttpResponseHandler {

	final MeObject meObject;
	private final MeObjectCallback callback;
	
	MeObjectHandler(MeObject meObject, MeObjectCallback callback) {
		super();
		this.meObject = meObject;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		JSONObject response = JSONObject.parseObject(content);
		
		// Was there an error?
		if (response.containsKey("errCode")) {
			// A successful status can still carry an error; the presence of errCode decides, not
			// the status code.
			if (callback != null)
				this.callback.onResult(new MeError(response));
		} else {
			// Success
			meObject.fields.clear();
			// Clearing first keeps keys from an earlier state that are missing from this response
			// from lingering.
			meObject.populate(response);
			if (callback != null)
				this.callback.onResult(meObject);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		// Status code and body are discarded, so every failure looks the same to the caller.
		if (callback != null)
			this.callback.onResult(MeError.CONNECTION_FAILED);
	}
}
