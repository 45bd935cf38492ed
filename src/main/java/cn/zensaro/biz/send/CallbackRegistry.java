/*
 * Keeps the progress and completion callbacks waiting on each message, under a key built from its
 * target app key, target id and message id. The getters hand back copies, and removeCallbacks
 * drops both sets for that key.
 */
package cn.zensaro.biz.send;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.api.BasicCallback;

/** The progress and completion callbacks waiting on each message being sent, by its key. */
final class CallbackRegistry {

	private static final Map<String, Collection<ProgressUpdateCallback>> progress = new ConcurrentHashMap<>();
	private static final Map<String, Collection<BasicCallback>> completion = new ConcurrentHashMap<>();

	private CallbackRegistry() {
	}

	private static String key(String targetAppKey, String targetId, int messageId) {
		// For example, app key "k", target "u1" and id 7 give "k/u1/7", and the same key indexes
		// both maps.
		return targetAppKey + "/" + targetId + "/" + messageId;
	}

	static Collection<ProgressUpdateCallback> getProgressCallbacks(String targetAppKey, String targetId, int messageId) {
		Collection<ProgressUpdateCallback> found = progress.get(key(targetAppKey, targetId, messageId));
		// Returns null when nothing is registered; otherwise it returns a new list, so later
		// changes to the stored collection don't reach the caller's copy.
		return found == null ? null : new ArrayList<>(found);
	}

	static Collection<BasicCallback> getCompletionCallbacks(String targetAppKey, String targetId, int messageId) {
		Collection<BasicCallback> found = completion.get(key(targetAppKey, targetId, messageId));
		return found == null ? null : new ArrayList<>(found);
	}

	static void removeCallbacks(String targetAppKey, String targetId, int messageId) {
		String key = key(targetAppKey, targetId, messageId);
		progress.remove(key);
		completion.remove(key);
	}
}
