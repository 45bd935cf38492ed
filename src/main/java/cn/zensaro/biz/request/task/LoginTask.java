package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class LoginTask extends PendingRequest {

	private final String userName;
	private final String pswdHash;
	private final String sdkVersion;
	private final long event;

	public LoginTask(String userName, String pswdHash, String sdkVersion, long event) {
		super(0L);
		this.userName = userName;
		this.pswdHash = pswdHash;
		this.sdkVersion = sdkVersion;
		this.event = event;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("userName", userName);
		body.put("pswdHash", pswdHash);
		body.put("sdkVersion", sdkVersion);
		body.put("event", event);
	}
}
