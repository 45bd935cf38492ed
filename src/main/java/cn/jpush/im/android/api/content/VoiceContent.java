package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class VoiceContent extends MediaContent {

	private int duration;

	public VoiceContent() {
		this.contentType = ContentType.voice;
	}

	public int getDuration() {
		return duration;
	}
}
