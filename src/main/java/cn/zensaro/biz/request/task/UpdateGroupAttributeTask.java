package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateGroupAttributeTask extends PendingRequest {

	public UpdateGroupAttributeTask(long lid, int number, long requestId, long uid) {
		// Body order: uid, lid, number, requestId; uid is the last argument.
		super(uid, "lid", lid, "number", number, "requestId", requestId);
	}
}
