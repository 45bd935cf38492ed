package cn.zensaro.biz.request.task;

import java.util.Map;

import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendSingleMessageTask extends SendMessageTask {

	private final long roomId;
	private final String msg4json;
	private final long eventId;
	private final MessageSendingOptions options;
	private final Message msg;

	public SendSingleMessageTask(long roomId, String msg4json, long eventId, long uid, MessageSendingOptions options, Message msg) {
		super(uid);
		this.roomId = roomId;
		this.msg4json = msg4json;
		this.eventId = eventId;
		this.options = options;
		this.msg = msg;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("roomId", roomId);
		body.put("msg4json", msg4json);
		body.put("eventId", eventId);
		body.put("options", options);
		body.put("msg", msg);
	}
}
