package cn.zensaro.biz.request.task;

import java.util.Map;

import cn.jpush.im.android.api.model.Message;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendChatRoomMessageTask extends SendMessageTask {

	private final long roomId;
	private final String msg4json;
	private final long eventId;
	private final Message msg;

	public SendChatRoomMessageTask(long roomId, String msg4json, long uid, long eventId, Message msg) {
		super(uid);
		this.roomId = roomId;
		this.msg4json = msg4json;
		this.eventId = eventId;
		this.msg = msg;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("roomId", roomId);
		body.put("msg4json", msg4json);
		body.put("eventId", eventId);
		body.put("msg", msg);
	}
}
