package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendGroupMessageTask extends SendMessageTask {

	public SendGroupMessageTask(long roomId, String messageJson, long eventId, long uid, MessageSendingOptions options, Message msg) {
		// Body order: uid, roomId, messageJson, eventId, options, msg; options and msg are stored
		// as the same objects.
		super(uid, "roomId", roomId, "messageJson", messageJson, "eventId", eventId, "options", options, "msg", msg);
	}
}
