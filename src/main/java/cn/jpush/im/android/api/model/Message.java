/*
 * A read-only view of a message that subclasses supply: its id, content, content kind, creation
 * time and conversation type.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;

/** A message of a conversation. */
public abstract class Message {

	public abstract int getId();

	public abstract MessageContent getContent();

	public abstract ContentType getContentType();

	public abstract long getCreateTime();

	public abstract ConversationType getTargetType();
}
