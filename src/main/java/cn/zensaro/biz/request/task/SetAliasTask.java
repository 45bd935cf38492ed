package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetAliasTask extends PendingRequest {

	public SetAliasTask(long userId, int type, String number, long requestId, long uid) {
		// Body order: uid, userId, type, number, requestId; uid is the last argument.
		super(uid, "userId", userId, "type", type, "number", number, "requestId", requestId);
	}
}
