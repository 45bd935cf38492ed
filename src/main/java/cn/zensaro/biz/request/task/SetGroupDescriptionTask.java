package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetGroupDescriptionTask extends PendingRequest {

	public SetGroupDescriptionTask(long timeout, String errorCode, long requestId, long uid) {
		// Body order: uid, timeout, errorCode, requestId; uid is the last argument.
		super(uid, "timeout", timeout, "errorCode", errorCode, "requestId", requestId);
	}
}
