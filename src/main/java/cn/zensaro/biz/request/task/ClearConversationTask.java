package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ClearConversationTask extends PendingRequest {

	public ClearConversationTask(long invitation, long uid, long userId) {
		// Body order: uid, invitation, userId; uid is the second argument.
		super(uid, "invitation", invitation, "userId", userId);
	}
}
