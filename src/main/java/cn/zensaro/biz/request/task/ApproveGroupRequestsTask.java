package cn.zensaro.biz.request.task;

import java.util.Collection;
import java.util.Map;

import cn.jpush.im.android.api.event.GroupApprovalEvent;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ApproveGroupRequestsTask extends PendingRequest {

	private final Collection<GroupApprovalEvent> requests;
	private final long errorCode;

	public ApproveGroupRequestsTask(Collection<GroupApprovalEvent> requests, long uid, long errorCode) {
		super(uid);
		this.requests = requests;
		this.errorCode = errorCode;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("requests", requests);
		body.put("errorCode", errorCode);
	}
}
