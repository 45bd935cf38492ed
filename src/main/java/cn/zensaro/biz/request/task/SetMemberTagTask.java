package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetMemberTagTask extends PendingRequest {

	public SetMemberTagTask(long invitation, long lid, long uid) {
		// Body order: uid, invitation, lid; uid is the last argument.
		super(uid, "invitation", invitation, "lid", lid);
	}
}
