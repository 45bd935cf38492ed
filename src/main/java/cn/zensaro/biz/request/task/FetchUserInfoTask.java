package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class FetchUserInfoTask extends PendingRequest {

	public FetchUserInfoTask(long requestId, long uid) {
		// Body order: uid, requestId; uid is the last argument, after requestId.
		super(uid, "requestId", requestId);
	}
}
