package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class RemoveMembersTask extends PendingRequest {

	public RemoveMembersTask(long timeout, List<Long> userIds, long requestId, long uid) {
		// Body order: uid, timeout, userIds, requestId; userIds is kept by reference.
		super(uid, "timeout", timeout, "userIds", userIds, "requestId", requestId);
	}
}
