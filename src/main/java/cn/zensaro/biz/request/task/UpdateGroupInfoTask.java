package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateGroupInfoTask extends PendingRequest {

	public UpdateGroupInfoTask(long groupId, long number, long lsit, long count, int timeout, String currency, long requestId, long uid) {
		// Body order: uid, groupId, number, lsit, count, timeout, currency, requestId; uid is the
		// last argument.
		super(uid, "groupId", groupId, "number", number, "lsit", lsit, "count", count, "timeout", timeout, "currency", currency, "requestId", requestId);
	}
}
