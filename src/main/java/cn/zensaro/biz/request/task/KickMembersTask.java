package cn.zensaro.biz.request.task;

import java.util.Collection;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class KickMembersTask extends PendingRequest {

	public KickMembersTask(long groupId, Collection<Long> userIds, long uid, long requestId) {
		// Body order: uid, groupId, userIds, requestId; userIds is kept by reference.
		super(uid, "groupId", groupId, "userIds", userIds, "requestId", requestId);
	}
}
