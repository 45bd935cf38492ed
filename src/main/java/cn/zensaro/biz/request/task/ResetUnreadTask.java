package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ResetUnreadTask extends PendingRequest {

	public ResetUnreadTask(long startIp, long listener, long uid) {
		super(uid, "startIp", startIp, "listener", listener);
	}
}
