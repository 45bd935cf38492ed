/*
 * Whether a conversation's other side is a user, a group or a chat room.
 */
package cn.jpush.im.android.api.enums;

public enum ConversationType {
	single, group, chatroom
}
