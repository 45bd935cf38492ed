package cn.zensaro.biz.request.task;

import java.util.Collection;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class InviteMembersTask extends PendingRequest {

	private final long peerId;
	private final long errorCode;
	private final Collection<Long> arrlid;
	private final long timeout;

	public InviteMembersTask(long peerId, long errorCode, Collection<Long> arrlid, long uid, long timeout) {
		super(uid);
		this.peerId = peerId;
		this.errorCode = errorCode;
		this.arrlid = arrlid;
		this.timeout = timeout;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("peerId", peerId);
		body.put("errorCode", errorCode);
		body.put("arrlid", arrlid);
		body.put("timeout", timeout);
	}
}
