package cn.zensaro.biz.request.task;

import cn.zensaro.biz.chatroom.InternalConversation;
import cn.zensaro.biz.chatroom.InternalMessage;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendCustomMessageTask extends PendingRequest {

	public SendCustomMessageTask(long messageId, long uid, long requestId, InternalConversation conversation, InternalMessage message) {
		// Body order: uid, messageId, requestId, conversation, message; conversation and message
		// are stored as the same objects.
		super(uid, "messageId", messageId, "requestId", requestId, "conversation", conversation, "message", message);
	}
}
