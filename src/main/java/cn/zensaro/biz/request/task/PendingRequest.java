package cn.zensaro.biz.request.task;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.request.RequestDispatcher;
import cn.zensaro.biz.send.CallbackHelper;

/**
 * A request waiting for the IM server's answer. Its content is what its constructor was given;
 * the answer goes to its callback.
 */
public abstract class PendingRequest {

	protected final long uid;
	private BasicCallback callback;

	protected PendingRequest(long uid) {
		this.uid = uid;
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
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("uid", uid);
		describe(body);
		return body;
	}

	protected abstract void describe(Map<String, Object> body);

	/** Takes the server's answer: the request is no longer pending and its callback is told. */
	public void onResult(int code, String message, Object... result) {
		synchronized (RequestDispatcher.pendingRequests) {
			RequestDispatcher.pendingRequests.values().remove(this);
		}
		CallbackHelper.dispatchResult(callback, code, message, result);
	}
}
