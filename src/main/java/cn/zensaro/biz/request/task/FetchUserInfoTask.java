package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class FetchUserInfoTask extends PendingRequest {

	private final long timeout;

	public FetchUserInfoTask(long timeout, long uid) {
		super(uid);
		this.timeout = timeout;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("timeout", timeout);
	}
}
