package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ResetUnreadTask extends PendingRequest {

	private final long startIp;
	private final long listener;

	public ResetUnreadTask(long startIp, long listener, long uid) {
		super(uid);
		this.startIp = startIp;
		this.listener = listener;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("startIp", startIp);
		body.put("listener", listener);
	}
}
