package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateGroupInfoTask extends PendingRequest {

	public UpdateGroupInfoTask(long lid, long number, long lsit, long count, int timeout, String currency, long invitation, long uid) {
		super(uid, "lid", lid, "number", number, "lsit", lsit, "count", count, "timeout", timeout, "currency", currency, "invitation", invitation);
	}
}
