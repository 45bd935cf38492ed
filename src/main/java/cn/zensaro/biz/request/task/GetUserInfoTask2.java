package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class GetUserInfoTask2 extends PendingRequest {

	public GetUserInfoTask2(long timeout, long uid) {
		// Body order: uid, timeout; uid is the last argument.
		super(uid, "timeout", timeout);
	}
}
