package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetMemberTagTask extends PendingRequest {

	private final long invitation;
	private final long lid;

	public SetMemberTagTask(long invitation, long lid, long uid) {
		super(uid);
		this.invitation = invitation;
		this.lid = lid;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("invitation", invitation);
		body.put("lid", lid);
	}
}
