package cn.zensaro.core.config;

import cn.zensaro.biz.BizConfig;

/**
 * Identifiers of this app and its signed-in user: the app key that single conversations default
 * to, and the current uid.
 */
public final class IdGenerator {

	private IdGenerator() {
	}

	/** The app key given to a single conversation or user stored without one. */
	public static String generate() {
		// Returns the same app key as getAppKey on every call; no new value is made.
		return getAppKey();
	}

	public static String getAppKey() {
		return BizConfig.getAppKey();
	}

	public static long getUid() {
		return BizConfig.getUid();
	}
}
