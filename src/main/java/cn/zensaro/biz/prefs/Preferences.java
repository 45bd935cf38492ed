/*
 * Records, per conversation, the id of the message being sent last, under a key of the form
 * "sending/type/appKey/targetId". clearMessage removes an entry only when it still holds the given
 * id.
 */
package cn.zensaro.biz.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.zensaro.biz.AppContext;

/** The engine's preferences: which message of each conversation is being sent last. */
public final class Preferences {

	private static final String FILE = "im_prefs";

	private Preferences() {
	}

	private static SharedPreferences prefs() {
		return AppContext.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
	}

	/**
	 * clearMessage takes appKey before targetId, but passes them here in this order, so both
	 * methods build the same key.
	 */
	private static String key(String targetId, String appKey, ConversationType type) {
		return "sending/" + type + "/" + appKey + "/" + targetId;
	}

	public static void saveLastSent(String targetId, String appKey, ConversationType type, int messageId) {
		prefs().edit().putInt(key(targetId, appKey, type), messageId).apply();
	}

	/** Forgets the message once its sending has ended. */
	public static void clearMessage(String appKey, String targetId, ConversationType type, int messageId) {
		String key = key(targetId, appKey, type);
		// After saveLastSent 7 and then 8, clearMessage with 7 leaves 8 stored; with 8 it removes
		// the entry. A missing key reads as -1.
		if (prefs().getInt(key, -1) == messageId) {
			prefs().edit().remove(key).apply();
		}
	}

	public static void reset() {
		// Drops every entry in the file, not only the sending ones.
		prefs().edit().clear().apply();
	}
}
