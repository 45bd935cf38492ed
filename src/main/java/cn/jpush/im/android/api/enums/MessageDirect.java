/*
 * Whether this user sent the message or received it.
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
	send, receive
}
