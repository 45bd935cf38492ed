package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetNoDisturbTask extends PendingRequest {

	public SetNoDisturbTask(long invitation, int type, boolean start, long requestId, long uid) {
		// Body order: uid, invitation, type, start, requestId; uid is the last argument.
		super(uid, "invitation", invitation, "type", type, "start", start, "requestId", requestId);
	}
}
