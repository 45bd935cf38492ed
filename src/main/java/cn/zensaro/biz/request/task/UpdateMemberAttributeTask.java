package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateMemberAttributeTask extends PendingRequest {

	private final long ownerId;
	private final long memberId;
	private final String value;
	private final long requestId;

	public UpdateMemberAttributeTask(long ownerId, long memberId, String value, long requestId, long uid) {
		super(uid);
		this.ownerId = ownerId;
		this.memberId = memberId;
		this.value = value;
		this.requestId = requestId;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("ownerId", ownerId);
		body.put("memberId", memberId);
		body.put("value", value);
		body.put("requestId", requestId);
	}
}
