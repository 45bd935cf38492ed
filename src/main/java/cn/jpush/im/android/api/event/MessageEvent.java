package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

/** A message of a single or group conversation has arrived. */
public class MessageEvent extends MessageBaseEvent {

	private final Message message;

	public MessageEvent(int responseCode, String responseDesc, Message message) {
		super(responseCode, responseDesc);
		// Each event holds one message; chat rooms use ChatRoomMessageEvent, which holds a list.
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}
}
