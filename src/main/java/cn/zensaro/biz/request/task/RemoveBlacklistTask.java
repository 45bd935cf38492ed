package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class RemoveBlacklistTask extends PendingRequest {

	private final long cacheKey;
	private final List<Long> arrlid;
	private final long quadlong;

	public RemoveBlacklistTask(long cacheKey, List<Long> arrlid, long quadlong, long uid) {
		super(uid);
		this.cacheKey = cacheKey;
		this.arrlid = arrlid;
		this.quadlong = quadlong;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("cacheKey", cacheKey);
		body.put("arrlid", arrlid);
		body.put("quadlong", quadlong);
	}
}
