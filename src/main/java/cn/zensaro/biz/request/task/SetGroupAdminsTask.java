package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetGroupAdminsTask extends PendingRequest {

	private final long invitation;
	private final List<Long> arrlid;
	private final long lid;

	public SetGroupAdminsTask(long invitation, List<Long> arrlid, long lid, long uid) {
		super(uid);
		this.invitation = invitation;
		this.arrlid = arrlid;
		this.lid = lid;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("invitation", invitation);
		body.put("arrlid", arrlid);
		body.put("lid", lid);
	}
}
