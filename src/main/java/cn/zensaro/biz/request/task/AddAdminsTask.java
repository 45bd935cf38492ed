package cn.zensaro.biz.request.task;

import java.util.Collection;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class AddAdminsTask extends PendingRequest {

	public AddAdminsTask(long lid, Collection<Long> arrlid, long uid, long lsit) {
		super(uid, "lid", lid, "arrlid", arrlid, "lsit", lsit);
	}
}
