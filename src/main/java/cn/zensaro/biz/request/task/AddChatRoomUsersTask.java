package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class AddChatRoomUsersTask extends PendingRequest {

	public AddChatRoomUsersTask(long errorCode, List<Long> userIds, long uid, long requestId) {
		// Body order: uid, errorCode, userIds, requestId; userIds is kept by reference.
		super(uid, "errorCode", errorCode, "userIds", userIds, "requestId", requestId);
	}
}
