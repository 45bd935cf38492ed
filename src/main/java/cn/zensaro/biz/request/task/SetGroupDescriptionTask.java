package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetGroupDescriptionTask extends PendingRequest {

	private final long timeout;
	private final String errorCode;
	private final long isDisplayNickname;

	public SetGroupDescriptionTask(long timeout, String errorCode, long isDisplayNickname, long uid) {
		super(uid);
		this.timeout = timeout;
		this.errorCode = errorCode;
		this.isDisplayNickname = isDisplayNickname;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("timeout", timeout);
		body.put("errorCode", errorCode);
		body.put("isDisplayNickname", isDisplayNickname);
	}
}
