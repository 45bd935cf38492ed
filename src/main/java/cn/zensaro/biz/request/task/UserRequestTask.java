package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UserRequestTask extends PendingRequest {

	private final long userId;
	private final long requestId;

	public UserRequestTask(long userId, long requestId, long uid) {
		super(uid);
		this.userId = userId;
		this.requestId = requestId;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("userId", userId);
		body.put("requestId", requestId);
	}
}
