package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateMemberAttributeTask extends PendingRequest {

	public UpdateMemberAttributeTask(long ownerId, long memberId, String value, long requestId, long uid) {
		// Body order: uid, ownerId, memberId, value, requestId; uid is the last argument.
		super(uid, "ownerId", ownerId, "memberId", memberId, "value", value, "requestId", requestId);
	}
}
