/*
 * Stages of a message: created, then sending or receiving states that end in success or fail, and
 * sending can also end cancelled.
 */
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
	created, send_going, send_success, send_fail, send_cancelled, receive_going, receive_success, receive_fail
}
