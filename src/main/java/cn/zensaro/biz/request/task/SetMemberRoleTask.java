package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetMemberRoleTask extends PendingRequest {

	public SetMemberRoleTask(long errorCode, int callId, long requestId, long uid) {
		// Body order: uid, errorCode, callId, requestId; uid is the last argument.
		super(uid, "errorCode", errorCode, "callId", callId, "requestId", requestId);
	}
}
