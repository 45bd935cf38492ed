package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SubmitMemberListTask extends PendingRequest {

	public SubmitMemberListTask(long groupId, List<Long> memberIds, String text, long requestId, long uid) {
		// Body order: uid, groupId, memberIds, text, requestId; memberIds is kept by reference.
		super(uid, "groupId", groupId, "memberIds", memberIds, "text", text, "requestId", requestId);
	}
}
