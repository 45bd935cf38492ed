package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetShowNicknameTask extends PendingRequest {

	public SetShowNicknameTask(long timeout, String isDisplayNickname, boolean isShow, long requestId, long uId) {
		// The uid entry holds requestId; "uId" is a separate key, because map keys are
		// case-sensitive.
		super(requestId, "timeout", timeout, "isDisplayNickname", isDisplayNickname, "isShow", isShow, "uId", uId);
	}
}
