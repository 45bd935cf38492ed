/*
 * Static wrappers over android.util.Log. Each one passes the tag through and turns a null message
 * into the text "null" with String.valueOf, so Log never receives null. Several names share one
 * level: trace writes the same as verbose; info and notice write the same as i; warn writes the
 * same as w; apiError and severe write the same as error.
 */
package cn.zensaro.common.log;

import android.util.Log;

/**
 * The engine's log, over android.util.Log. A null message is logged as "null".
 */
public final class Logger {

	private Logger() {
	}

	private static String text(String msg) {
		return String.valueOf(msg);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, text(msg));
	}

	public static void trace(String tag, String msg) {
		Log.v(tag, text(msg));
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, text(msg));
	}

	public static void debug(String tag, String msg, Throwable t) {
		Log.d(tag, text(msg), t);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, text(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, text(msg));
	}

	public static void notice(String tag, String msg) {
		Log.i(tag, text(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, text(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, text(msg));
	}

	public static void warn(String tag, String msg, Throwable t) {
		Log.w(tag, text(msg), t);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, text(msg));
	}

	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, text(msg), t);
	}

	/** An error that a public API call reports to its caller. */
	public static void apiError(String tag, String msg) {
		Log.e(tag, text(msg));
	}

	public static void severe(String tag, String msg) {
		Log.e(tag, text(msg));
	}

	/**
	 * Log.wtf may add a system report or end the process, depending on device settings, so
	 * critical and fatal weigh more than error.
	 */
	public static void critical(String tag, String msg) {
		Log.wtf(tag, text(msg));
	}

	public static void fatal(String tag, String msg) {
		Log.wtf(tag, text(msg));
	}
}
