package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ClearUnreadTask extends PendingRequest {

	public ClearUnreadTask(long startIp, long listener, long uid) {
		// Body order: uid, startIp, listener; uid is the last argument.
		super(uid, "startIp", startIp, "listener", listener);
	}
}
