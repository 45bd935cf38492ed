package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetMemberRoleTask extends PendingRequest {

	private final long errorCode;
	private final int callId;
	private final long timeout;

	public SetMemberRoleTask(long errorCode, int callId, long timeout, long uid) {
		super(uid);
		this.errorCode = errorCode;
		this.callId = callId;
		this.timeout = timeout;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("errorCode", errorCode);
		body.put("callId", callId);
		body.put("timeout", timeout);
	}
}
