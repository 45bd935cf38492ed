package cn.jpush.im.android.api.content;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

/** The body of a message; its JSON form is what travels. */
public abstract class MessageContent {

	/**
	 * One Gson instance serves every content; Gson instances can be shared between threads.
	 */
	private static final Gson GSON = new Gson();

	/**
	 * Transient, so the JSON carries no type, and fromJson sets it from its argument.
	 */
	protected transient ContentType contentType;
	/**
	 * Travels in the JSON; putting a key again replaces its earlier value.
	 */
	protected Map<String, Object> extras = new HashMap<>();

	public ContentType getContentType() {
		return contentType;
	}

	/** Whether a received message's media is fetched as soon as it arrives. */
	public boolean needAutoDownloadWhenRecv() {
		return false;
	}

	public void setStringExtra(String key, String value) {
		extras.put(key, value);
	}

	public void setNumberExtra(String key, Number value) {
		extras.put(key, value);
	}

	public void setBooleanExtra(String key, Boolean value) {
		extras.put(key, value);
	}

	public void setExtras(Map<String, String> values) {
		extras.putAll(values);
	}

	public Map<String, Object> getExtras() {
		return extras;
	}

	public String toJson() {
		return GSON.toJson(this);
	}

	@Override
	public String toString() {
		return toJson();
	}

	/** Reads a content of the given type from its JSON form, or null for a type without one. */
	public static MessageContent fromJson(JsonElement json, ContentType type) {
		// The type must not be null, because switching on a null enum throws NullPointerException.
		Class<? extends MessageContent> clazz;
		switch (type) {
		case text:
			clazz = TextContent.class;
			break;
		case prompt:
			clazz = PromptContent.class;
			break;
		case image:
			clazz = ImageContent.class;
			break;
		case voice:
			clazz = VoiceContent.class;
			break;
		case file:
			clazz = FileContent.class;
			break;
		// Other types, such as video and location, have no class here, so null is returned.
		default:
			return null;
		}
		// A null element gives null rather than an empty content.
		MessageContent content = json == null ? null : GSON.fromJson(json, clazz);
		if (content != null) {
			content.contentType = type;
		}
		return content;
	}
}
