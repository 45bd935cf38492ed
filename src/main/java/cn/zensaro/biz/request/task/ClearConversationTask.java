package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ClearConversationTask extends PendingRequest {

	private final long invitation;
	private final long userId;

	public ClearConversationTask(long invitation, long uid, long userId) {
		super(uid);
		this.invitation = invitation;
		this.userId = userId;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("invitation", invitation);
		body.put("userId", userId);
	}
}
