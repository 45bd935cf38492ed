package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SyncMembersTask extends PendingRequest {

	private final long errorCode;
	private final List<Long> arrlid;
	private final long lsit;

	public SyncMembersTask(long errorCode, List<Long> arrlid, long uid, long lsit) {
		super(uid);
		this.errorCode = errorCode;
		this.arrlid = arrlid;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("errorCode", errorCode);
		body.put("arrlid", arrlid);
		body.put("lsit", lsit);
	}
}
