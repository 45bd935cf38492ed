package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class RemoveGroupMemberTask extends PendingRequest {

	public RemoveGroupMemberTask(long groupId, long lsit, long requestId, long uid) {
		// Body order: uid, groupId, lsit, requestId; uid is the last argument.
		super(uid, "groupId", groupId, "lsit", lsit, "requestId", requestId);
	}
}
