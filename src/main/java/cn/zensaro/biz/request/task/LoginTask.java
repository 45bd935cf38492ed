package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class LoginTask extends PendingRequest {

	public LoginTask(String userName, String pswdHash, String sdkVersion, long event) {
		// The uid is always 0; body order: uid, userName, pswdHash, sdkVersion, event.
		super(0L, "userName", userName, "pswdHash", pswdHash, "sdkVersion", sdkVersion, "event", event);
	}
}
