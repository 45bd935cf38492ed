/*
 * Plain text content; its text is serialized into the JSON form along with any extras.
 */
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {

	private String text;

	public TextContent(String text) {
		this.text = text;
		this.contentType = ContentType.text;
	}

	public String getText() {
		return text;
	}
}
