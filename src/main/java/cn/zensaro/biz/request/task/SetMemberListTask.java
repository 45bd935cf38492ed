package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetMemberListTask extends PendingRequest {

	public SetMemberListTask(long invitation, List<Long> userIds, long requestId, long uid) {
		// Body order: uid, invitation, userIds, requestId; userIds is kept by reference.
		super(uid, "invitation", invitation, "userIds", userIds, "requestId", requestId);
	}
}
