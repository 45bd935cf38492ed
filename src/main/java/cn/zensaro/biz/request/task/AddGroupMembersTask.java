package cn.zensaro.biz.request.task;

import java.util.Collection;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class AddGroupMembersTask extends PendingRequest {

	private final long errorCode;
	private final long timeout;
	private final Collection<Long> arrlid;
	private final long lsit;

	public AddGroupMembersTask(long errorCode, long timeout, Collection<Long> arrlid, long uid, long lsit) {
		super(uid);
		this.errorCode = errorCode;
		this.timeout = timeout;
		this.arrlid = arrlid;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("errorCode", errorCode);
		body.put("timeout", timeout);
		body.put("arrlid", arrlid);
		body.put("lsit", lsit);
	}
}
