package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ExitGroupTask extends PendingRequest {

	public ExitGroupTask(long groupId, long requestId, long uid) {
		// Body order: uid, groupId, requestId; uid is the last argument.
		super(uid, "groupId", groupId, "requestId", requestId);
	}
}
