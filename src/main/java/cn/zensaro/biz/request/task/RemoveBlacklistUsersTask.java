package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class RemoveBlacklistUsersTask extends PendingRequest {

	public RemoveBlacklistUsersTask(List<Long> userIds, long requestId, long uid) {
		// Body order: uid, userIds, requestId; userIds is kept by reference.
		super(uid, "userIds", userIds, "requestId", requestId);
	}
}
