/*
 * Content kinds; MessageContent.fromJson reads only text, prompt, image, voice and file.
 */
package cn.jpush.im.android.api.enums;

public enum ContentType {
	text, image, voice, video, file, location, custom, eventNotification, prompt, unknown
}
