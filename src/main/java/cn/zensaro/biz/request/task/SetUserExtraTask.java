package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetUserExtraTask extends PendingRequest {

	private final long filter;
	private final String notificationDeleteIntent;
	private final String condition;
	private final long object;

	public SetUserExtraTask(long filter, String notificationDeleteIntent, String condition, long object, long uid) {
		super(uid);
		this.filter = filter;
		this.notificationDeleteIntent = notificationDeleteIntent;
		this.condition = condition;
		this.object = object;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("filter", filter);
		body.put("notificationDeleteIntent", notificationDeleteIntent);
		body.put("condition", condition);
		body.put("object", object);
	}
}
