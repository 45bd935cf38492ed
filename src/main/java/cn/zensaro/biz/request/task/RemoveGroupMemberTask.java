package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class RemoveGroupMemberTask extends PendingRequest {

	public RemoveGroupMemberTask(long lid, long lsit, long errorCode, long uid) {
		super(uid, "lid", lid, "lsit", lsit, "errorCode", errorCode);
	}
}
