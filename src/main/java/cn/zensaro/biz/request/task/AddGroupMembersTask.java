package cn.zensaro.biz.request.task;

import java.util.Collection;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class AddGroupMembersTask extends PendingRequest {

	public AddGroupMembersTask(long errorCode, long timeout, Collection<Long> arrlid, long uid, long lsit) {
		super(uid, "errorCode", errorCode, "timeout", timeout, "arrlid", arrlid, "lsit", lsit);
	}
}
