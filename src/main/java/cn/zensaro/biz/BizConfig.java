package cn.zensaro.biz;

import android.content.Context;

/**
 * The engine's session: the app key, the signed-in user and their session token, the sync
 * positions and the server clock. A uid of 0 means no user is signed in.
 */
public final class BizConfig {

	/**
	 * The setters map null to "", so these strings are never null.
	 */
	private static String appKey = "";
	private static String username = "";
	private static String sessionToken = "";
	private static long userId;
	/** No connection to the IM server is made here (see NativeHttpClient). */
	private static final boolean connected = false;
	private static int noDisturbGlobal;
	private static int notificationFlag;
	private static int syncStatus;
	private static long serverTime, serverTimeUpdatedAt;
	private static String httpConfig = "";
	/**
	 * Holds three positions per user: message, receipt and sync event.
	 */
	private static final java.util.Map<Long, long[]> syncPositions = new java.util.HashMap<>();

	private BizConfig() {
	}

	public static Context getContext() {
		return AppContext.context;
	}

	public static String getAppKey() {
		return appKey;
	}

	public static void setAppKey(String key) {
		appKey = key == null ? "" : key;
	}

	public static void setUsername(String name) {
		username = name == null ? "" : name;
	}

	public static void setSessionToken(String token) {
		sessionToken = token == null ? "" : token;
	}

	public static void setUserId(long uid) {
		userId = uid;
	}

	/** The signed-in user's id, 0 when nobody is signed in. */
	public static long getCurrentUserId() {
		return userId;
	}

	/**
	 * Same value as getCurrentUserId, under another name.
	 */
	public static long getUid() {
		return userId;
	}

	public static long getUserId() {
		return userId;
	}

	public static long getLoginUid() {
		return userId;
	}

	/**
	 * Boxes the primitive field, so the result is never null; no user still gives 0.
	 */
	public static Long getLoginUserId() {
		return userId;
	}

	public static boolean isConnected() {
		return connected;
	}

	public static int getNoDisturbGlobal() {
		return noDisturbGlobal;
	}

	public static void setNoDisturbGlobal(int value) {
		noDisturbGlobal = value;
	}

	public static int getNotificationFlag() {
		return notificationFlag;
	}

	public static int getSyncStatus() {
		return syncStatus;
	}

	public static String getHttpConfig() {
		return httpConfig;
	}

	/** The newest message, receipt and sync event the user has been given. */
	private static synchronized long[] positions(long uid) {
		// An unknown user gets three zeros, stored on this first read.
		long[] p = syncPositions.get(uid);
		if (p == null) {
			p = new long[3];
			syncPositions.put(uid, p);
		}
		return p;
	}

	/**
	 * Index 0 of the user's positions; index 1 holds receipts and index 2 sync events.
	 */
	public static long getLastMessageId(long uid) {
		return positions(uid)[0];
	}

	public static long getLastReceiptId(long uid) {
		return positions(uid)[1];
	}

	public static long getLastSyncId(long uid) {
		return positions(uid)[2];
	}

	public static long getServerTime() {
		return serverTime;
	}

	public static long getServerTimeUpdatedAt() {
		return serverTimeUpdatedAt;
	}
}
