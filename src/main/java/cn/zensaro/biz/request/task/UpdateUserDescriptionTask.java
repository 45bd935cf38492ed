package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateUserDescriptionTask extends PendingRequest {

	public UpdateUserDescriptionTask(long invitation, int type, String number, long requestId, long userId) {
		// The uid is always 0; userId goes last in the body, after requestId.
		super(0L, "invitation", invitation, "type", type, "number", number, "requestId", requestId, "userId", userId);
	}
}
