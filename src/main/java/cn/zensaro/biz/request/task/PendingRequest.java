package cn.zensaro.biz.request.task;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.send.CallbackHelper;

/**
 * A request waiting for the IM server's answer. Its content is what its constructor was given,
 * by name; the answer goes to its callback.
 */
public abstract class PendingRequest {

	protected final long uid;
	private final Map<String, Object> body = new LinkedHashMap<>();
	private BasicCallback callback;

	/** namesAndValues: each content field's name followed by its value. */
	protected PendingRequest(long uid, Object... namesAndValues) {
		this.uid = uid;
		body.put("uid", uid);
		// Pairs are read two at a time, so an unpaired trailing name is dropped.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			// A non-String name throws ClassCastException; a repeated name, or "uid", keeps its
			// first position but takes the later value.
			body.put((String) namesAndValues[i], namesAndValues[i + 1]);
		}
	}

	public long getUid() {
		return uid;
	}

	public void setCallback(BasicCallback callback) {
		this.callback = callback;
	}

	/** The request's name on the wire. */
	public String getName() {
		return getClass().getSimpleName();
	}

	/** The request's content, as sent. */
	public final Map<String, Object> getBody() {
		return Collections.unmodifiableMap(body);
	}

	/** Takes the server's answer: the request is no longer pending and its callback is told. */
	public void onResult(int code, String message, Object... result) {
		synchronized (RequestDispatcher.pendingRequests) {
			// Removes one entry whose value is this request, and does so before the callback runs.
			RequestDispatcher.pendingRequests.values().remove(this);
		}
		CallbackHelper.dispatchResult(callback, code, message, result);
	}
}
