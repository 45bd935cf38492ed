package cn.zensaro.biz.request.task;

import java.util.Collection;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class InviteMembersTask extends PendingRequest {

	public InviteMembersTask(long peerId, long errorCode, Collection<Long> userIds, long uid, long requestId) {
		// Body order: uid, peerId, errorCode, userIds, requestId; userIds is kept by reference.
		super(uid, "peerId", peerId, "errorCode", errorCode, "userIds", userIds, "requestId", requestId);
	}
}
