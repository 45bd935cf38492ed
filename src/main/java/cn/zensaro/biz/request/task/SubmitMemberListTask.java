package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SubmitMemberListTask extends PendingRequest {

	private final long groupId;
	private final List<Long> memberIds;
	private final String text;
	private final long requestId;

	public SubmitMemberListTask(long groupId, List<Long> memberIds, String text, long requestId, long uid) {
		super(uid);
		this.groupId = groupId;
		this.memberIds = memberIds;
		this.text = text;
		this.requestId = requestId;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("groupId", groupId);
		body.put("memberIds", memberIds);
		body.put("text", text);
		body.put("requestId", requestId);
	}
}
