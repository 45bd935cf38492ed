/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxHelper (the engine is not rebuilt): keeps what the
 * app hands the game under a key where the game reads it, the Cocos2dxPrefsFile preferences of
 * the registered game activity, or in memory before one exists.
 */
package org.cocos2dx.lib;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxHelper {

	private static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static final Map<String, String> pending = new HashMap<>();
	private static Context context;

	public static synchronized void init(Context activity) {
		context = activity.getApplicationContext();
		for (Map.Entry<String, String> e : pending.entrySet()) {
			context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(e.getKey(), e.getValue()).apply();
		}
		pending.clear();
	}

	public static synchronized void setStringForKey(String key, String value) {
		if (context == null) {
			// Kept in memory until init; the engine's helper needs its activity first.
			pending.put(key, value);
		} else {
			context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
		}
	}

	/** What the game reads under key. */
	public static synchronized String getStringForKey(String key, String defaultValue) {
		if (context == null) {
			return pending.containsKey(key) ? pending.get(key) : defaultValue;
		}
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}
}
