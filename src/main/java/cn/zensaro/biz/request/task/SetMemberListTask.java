package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetMemberListTask extends PendingRequest {

	public SetMemberListTask(long invitation, List<Long> arrlid, long errorCode, long uid) {
		super(uid, "invitation", invitation, "arrlid", arrlid, "errorCode", errorCode);
	}
}
