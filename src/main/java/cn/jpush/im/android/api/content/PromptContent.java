package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/** A line the engine shows in a conversation, such as a retracted message. */
public class PromptContent extends MessageContent {

	private String promptText;

	public PromptContent(String promptText) {
		this.promptText = promptText;
		// The type is never read from JSON, so each constructor sets it.
		this.contentType = ContentType.prompt;
	}

	public String getPromptText() {
		return promptText;
	}
}
