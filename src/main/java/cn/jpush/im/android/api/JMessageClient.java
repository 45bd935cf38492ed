package cn.jpush.im.android.api;

/**
 * The messaging API's entry; the engine reads its version from here.
 */
public final class JMessageClient {

	/**
	 * Returned as is by getSdkVersionString; nothing changes it at run time.
	 */
	private static final String SDK_VERSION = "1.0.0";

	private JMessageClient() {
	}

	public static String getSdkVersionString() {
		return SDK_VERSION;
	}
}
