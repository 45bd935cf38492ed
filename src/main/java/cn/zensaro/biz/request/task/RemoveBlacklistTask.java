package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class RemoveBlacklistTask extends PendingRequest {

	public RemoveBlacklistTask(long cacheKey, List<Long> arrlid, long quadlong, long uid) {
		super(uid, "cacheKey", cacheKey, "arrlid", arrlid, "quadlong", quadlong);
	}
}
