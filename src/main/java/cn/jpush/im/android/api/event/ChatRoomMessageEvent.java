/*
 * Delivers a batch of chat room messages in one event, with the response code and description kept
 * by MessageBaseEvent.
 */
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Message;

/** Messages of a chat room have arrived. */
public class ChatRoomMessageEvent extends MessageBaseEvent {

	private final List<Message> messages;

	public ChatRoomMessageEvent(int responseCode, String responseDesc, List<Message> messages) {
		super(responseCode, responseDesc);
		// The list is stored as passed, without a copy.
		this.messages = messages;
	}

	public List<Message> getMessages() {
		return messages;
	}
}
