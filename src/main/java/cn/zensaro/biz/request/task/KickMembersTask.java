package cn.zensaro.biz.request.task;

import java.util.Collection;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class KickMembersTask extends PendingRequest {

	public KickMembersTask(long lid, Collection<Long> arrlid, long uid, long errorCode) {
		super(uid, "lid", lid, "arrlid", arrlid, "errorCode", errorCode);
	}
}
