package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetAliasTask extends PendingRequest {

	public SetAliasTask(long invitation, int type, String number, long timeout, long uid) {
		super(uid, "invitation", invitation, "type", type, "number", number, "timeout", timeout);
	}
}
