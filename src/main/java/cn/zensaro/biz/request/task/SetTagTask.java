package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetTagTask extends PendingRequest {

	public SetTagTask(String tag, long requestId, long uid) {
		// Body order: uid, tag, requestId; uid is the last argument.
		super(uid, "tag", tag, "requestId", requestId);
	}
}
