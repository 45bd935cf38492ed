package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class RemoveMembersTask extends PendingRequest {

	private final long timeout;
	private final List<Long> arrlid;
	private final long errorCode;

	public RemoveMembersTask(long timeout, List<Long> arrlid, long errorCode, long uid) {
		super(uid);
		this.timeout = timeout;
		this.arrlid = arrlid;
		this.errorCode = errorCode;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("timeout", timeout);
		body.put("arrlid", arrlid);
		body.put("errorCode", errorCode);
	}
}
