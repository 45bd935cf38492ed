package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetShowNicknameTask extends PendingRequest {

	private final long timeout;
	private final String isDisplayNickname;
	private final boolean isShow;
	private final long uId;

	public SetShowNicknameTask(long timeout, String isDisplayNickname, boolean isShow, long uid, long uId) {
		super(uid);
		this.timeout = timeout;
		this.isDisplayNickname = isDisplayNickname;
		this.isShow = isShow;
		this.uId = uId;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("timeout", timeout);
		body.put("isDisplayNickname", isDisplayNickname);
		body.put("isShow", isShow);
		body.put("uId", uId);
	}
}
