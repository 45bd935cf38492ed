package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.enums.ConversationType;

/** A conversation with a user, a group or a chat room. */
public abstract class Conversation {

	/**
	 * Decides what getTargetInfo returns: a user, a group or a chat room.
	 */
	public abstract ConversationType getType();

	public abstract String getTargetId();

	public abstract String getTitle();

	/** The user, group or chat room on the other side. */
	public abstract Object getTargetInfo();
}
