package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SyncGroupMembersTask extends PendingRequest {

	public SyncGroupMembersTask(long tranportInfo, List<Long> userIds, long uid, long requestId) {
		// Body order: uid, tranportInfo, userIds, requestId; userIds is kept by reference.
		super(uid, "tranportInfo", tranportInfo, "userIds", userIds, "requestId", requestId);
	}
}
