package cn.zensaro.biz;

import android.content.Context;

/**
 * The engine's hold on the app: its context, whether it is stopped, the conversation on screen
 * and the total of unread messages.
 */
public final class AppContext {

	public static Context context;
	/**
	 * Volatile, so other threads read these without taking the class lock.
	 */
	public static volatile boolean stopped;
	/** The key of the conversation the user has open, or null. */
	public static volatile String currentChatKey;
	private static int unreadCount;

	private AppContext() {
	}

	public static synchronized void adjustUnreadCount(int delta) {
		// Clamped at zero, so 2 plus -5 leaves 0 rather than -3.
		unreadCount = Math.max(0, unreadCount + delta);
	}

	public static synchronized int getUnreadCount() {
		return unreadCount;
	}

	/** A no-disturb setting changed: the unread total, which leaves such conversations out, is counted again. */
	public static void notifyNoDisturbChanged() {
		// The count runs without the class lock held; only the store below takes it.
		java.util.concurrent.atomic.AtomicInteger total = new java.util.concurrent.atomic.AtomicInteger();
		cn.zensaro.biz.conversation.ConversationManager.countUnreadMessages(total);
		synchronized (AppContext.class) {
			unreadCount = total.get();
		}
	}

	/** Forgets the session state; the context stays. */
	public static synchronized void reset() {
		// The context is kept, so the engine can start a new session without it being set again.
		stopped = false;
		currentChatKey = null;
		unreadCount = 0;
	}
}
