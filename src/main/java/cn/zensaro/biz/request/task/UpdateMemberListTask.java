package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateMemberListTask extends PendingRequest {

	private final long invitation;
	private final List<Long> arrlid;
	private final long lsit;

	public UpdateMemberListTask(long invitation, List<Long> arrlid, long uid, long lsit) {
		super(uid);
		this.invitation = invitation;
		this.arrlid = arrlid;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("invitation", invitation);
		body.put("arrlid", arrlid);
		body.put("lsit", lsit);
	}
}
