package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class DismissGroupTask extends PendingRequest {

	private final long lid;
	private final long lsit;

	public DismissGroupTask(long lid, long lsit, long uid) {
		super(uid);
		this.lid = lid;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("lid", lid);
		body.put("lsit", lsit);
	}
}
