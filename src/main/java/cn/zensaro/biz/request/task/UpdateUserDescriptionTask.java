package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateUserDescriptionTask extends PendingRequest {

	private final long invitation;
	private final int type;
	private final String number;
	private final long timeout;
	private final long userId;

	public UpdateUserDescriptionTask(long invitation, int type, String number, long timeout, long userId) {
		super(0L);
		this.invitation = invitation;
		this.type = type;
		this.number = number;
		this.timeout = timeout;
		this.userId = userId;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("invitation", invitation);
		body.put("type", type);
		body.put("number", number);
		body.put("timeout", timeout);
		body.put("userId", userId);
	}
}
