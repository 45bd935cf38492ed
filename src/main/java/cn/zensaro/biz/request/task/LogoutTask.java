package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class LogoutTask extends PendingRequest {

	public LogoutTask(String userName, long event, long uid) {
		// Body order: uid, userName, event; uid is the last argument.
		super(uid, "userName", userName, "event", event);
	}
}
