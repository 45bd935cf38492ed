package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateGroupMembersTask extends PendingRequest {

	public UpdateGroupMembersTask(long errorCode, boolean date, List<Long> userIds, long requestId, long uid) {
		// Body order: uid, errorCode, date, userIds, requestId; userIds is kept by reference.
		super(uid, "errorCode", errorCode, "date", date, "userIds", userIds, "requestId", requestId);
	}
}
