package cn.zensaro.biz.request.task;

import java.util.Collection;

import cn.jpush.im.android.api.event.GroupApprovalEvent;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ApproveGroupRequestsTask extends PendingRequest {

	public ApproveGroupRequestsTask(Collection<GroupApprovalEvent> requests, long uid, long requestId) {
		// Body order: uid, requests, requestId; the requests collection is kept by reference, not
		// copied.
		super(uid, "requests", requests, "requestId", requestId);
	}
}
