package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateMessageStatusTask extends PendingRequest {

	public UpdateMessageStatusTask(long messageId, long lastConversationId, long msgId, int status, long num, long uid) {
		// Body order: uid, messageId, lastConversationId, msgId, status, num; uid is the last
		// argument.
		super(uid, "messageId", messageId, "lastConversationId", lastConversationId, "msgId", msgId, "status", status, "num", num);
	}
}
