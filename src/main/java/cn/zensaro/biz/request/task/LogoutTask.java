package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class LogoutTask extends PendingRequest {

	private final String userName;
	private final long event;

	public LogoutTask(String userName, long event, long uid) {
		super(uid);
		this.userName = userName;
		this.event = event;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("userName", userName);
		body.put("event", event);
	}
}
