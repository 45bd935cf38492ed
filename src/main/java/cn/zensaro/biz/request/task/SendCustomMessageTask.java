package cn.zensaro.biz.request.task;

import java.util.Map;

import cn.zensaro.biz.chatroom.Conversation2;
import cn.zensaro.biz.chatroom.InternalMessage;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendCustomMessageTask extends PendingRequest {

	private final long messageId;
	private final long lastConversationId;
	private final Conversation2 conversation;
	private final InternalMessage message;

	public SendCustomMessageTask(long messageId, long uid, long lastConversationId, Conversation2 conversation, InternalMessage message) {
		super(uid);
		this.messageId = messageId;
		this.lastConversationId = lastConversationId;
		this.conversation = conversation;
		this.message = message;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("messageId", messageId);
		body.put("lastConversationId", lastConversationId);
		body.put("conversation", conversation);
		body.put("message", message);
	}
}
