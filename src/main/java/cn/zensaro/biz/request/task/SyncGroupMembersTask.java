package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SyncGroupMembersTask extends PendingRequest {

	public SyncGroupMembersTask(long tranportInfo, List<Long> arrlid, long uid, long lsit) {
		super(uid, "tranportInfo", tranportInfo, "arrlid", arrlid, "lsit", lsit);
	}
}
