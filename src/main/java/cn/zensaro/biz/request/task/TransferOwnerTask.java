package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class TransferOwnerTask extends PendingRequest {

	public TransferOwnerTask(long errorCode, long requestId, long uid) {
		// Body order: uid, errorCode, requestId; uid is the last argument.
		super(uid, "errorCode", errorCode, "requestId", requestId);
	}
}
