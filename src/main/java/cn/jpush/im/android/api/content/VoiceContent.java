/*
 * Media content marked as voice type, with no fields of its own.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MediaContent {

	public VoiceContent() {
		this.contentType = ContentType.voice;
	}
}
