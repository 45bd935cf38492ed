package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class GetUserInfoTask2 extends PendingRequest {

	private final long timeout;

	public GetUserInfoTask2(long timeout, long uid) {
		super(uid);
		this.timeout = timeout;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("timeout", timeout);
	}
}
