package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateMessageStatusTask extends PendingRequest {

	private final long messageId;
	private final long lastConversationId;
	private final long msgId;
	private final int status;
	private final long num;

	public UpdateMessageStatusTask(long messageId, long lastConversationId, long msgId, int status, long num, long uid) {
		super(uid);
		this.messageId = messageId;
		this.lastConversationId = lastConversationId;
		this.msgId = msgId;
		this.status = status;
		this.num = num;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("messageId", messageId);
		body.put("lastConversationId", lastConversationId);
		body.put("msgId", msgId);
		body.put("status", status);
		body.put("num", num);
	}
}
