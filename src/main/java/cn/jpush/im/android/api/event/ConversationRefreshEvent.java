/*
 * Pairs a conversation with why it changed: its info was updated, message roaming finished, or its
 * unread count changed.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

/** A conversation's information has changed. */
public class ConversationRefreshEvent {

	/**
	 * Lets a listener pick what to refresh for each of the three changes.
	 */
	public enum Reason {
		CONVERSATION_INFO_UPDATED, MSG_ROAMING_COMPLETE, UNREAD_CNT_UPDATED
	}

	private final Conversation conversation;
	private final Reason reason;

	public ConversationRefreshEvent(Conversation conversation, Reason reason) {
		this.conversation = conversation;
		this.reason = reason;
	}

	public Conversation getConversation() {
		return conversation;
	}

	public Reason getReason() {
		return reason;
	}
}
