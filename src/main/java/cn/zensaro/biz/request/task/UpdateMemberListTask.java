package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateMemberListTask extends PendingRequest {

	public UpdateMemberListTask(long invitation, List<Long> arrlid, long uid, long lsit) {
		super(uid, "invitation", invitation, "arrlid", arrlid, "lsit", lsit);
	}
}
