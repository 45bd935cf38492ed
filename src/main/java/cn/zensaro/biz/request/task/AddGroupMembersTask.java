package cn.zensaro.biz.request.task;

import java.util.Collection;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class AddGroupMembersTask extends PendingRequest {

	public AddGroupMembersTask(long errorCode, long timeout, Collection<Long> userIds, long uid, long requestId) {
		// Body order: uid, errorCode, timeout, userIds, requestId; userIds is kept by reference.
		super(uid, "errorCode", errorCode, "timeout", timeout, "userIds", userIds, "requestId", requestId);
	}
}
