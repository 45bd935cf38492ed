package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.Message;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendChatRoomMessageTask extends SendMessageTask {

	public SendChatRoomMessageTask(long roomId, String messageJson, long uid, long eventId, Message msg) {
		// Body order: uid, roomId, messageJson, eventId, msg; msg is stored as the same object.
		super(uid, "roomId", roomId, "messageJson", messageJson, "eventId", eventId, "msg", msg);
	}
}
