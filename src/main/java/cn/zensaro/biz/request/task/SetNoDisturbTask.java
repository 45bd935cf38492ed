package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetNoDisturbTask extends PendingRequest {

	private final long invitation;
	private final int type;
	private final boolean start;
	private final long timeout;

	public SetNoDisturbTask(long invitation, int type, boolean start, long timeout, long uid) {
		super(uid);
		this.invitation = invitation;
		this.type = type;
		this.start = start;
		this.timeout = timeout;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("invitation", invitation);
		body.put("type", type);
		body.put("start", start);
		body.put("timeout", timeout);
	}
}
