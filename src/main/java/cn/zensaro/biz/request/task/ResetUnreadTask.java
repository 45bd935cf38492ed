package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ResetUnreadTask extends PendingRequest {

	public ResetUnreadTask(long userId, long requestId, long uid) {
		// Body order: uid, userId, requestId; uid is the last argument.
		super(uid, "userId", userId, "requestId", requestId);
	}
}
