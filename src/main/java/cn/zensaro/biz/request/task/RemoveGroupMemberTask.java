package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class RemoveGroupMemberTask extends PendingRequest {

	private final long lid;
	private final long lsit;
	private final long errorCode;

	public RemoveGroupMemberTask(long lid, long lsit, long errorCode, long uid) {
		super(uid);
		this.lid = lid;
		this.lsit = lsit;
		this.errorCode = errorCode;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("lid", lid);
		body.put("lsit", lsit);
		body.put("errorCode", errorCode);
	}
}
