package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetUserExtraTask extends PendingRequest {

	public SetUserExtraTask(long filter, String notificationDeleteIntent, String condition, long requestId, long uid) {
		// Body order: uid, filter, notificationDeleteIntent, condition, requestId; uid is the last
		// argument.
		super(uid, "filter", filter, "notificationDeleteIntent", notificationDeleteIntent, "condition", condition, "requestId", requestId);
	}
}
