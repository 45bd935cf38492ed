/*
 * Turns the engine's generic result call into onProgressUpdate, reading the progress from a
 * numeric first argument and ignoring plain result codes.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

/** Told how far an upload or download has got, from 0 to 1. */
public abstract class ProgressUpdateCallback extends BasicCallback {

	public ProgressUpdateCallback() {
	}

	public ProgressUpdateCallback(boolean runInUIThread) {
		super(runInUIThread);
	}

	public abstract void onProgressUpdate(double percent);

	/**
	 * A call with only a code and message reports no progress.
	 */
	@Override
	public void gotResult(int responseCode, String responseMessage) {
	}

	@Override
	public void gotResult(int responseCode, String responseMessage, Object... args) {
		// Any Number is accepted, so an Integer 1 arrives as 1.0. A missing or non-numeric first
		// argument reports nothing.
		if (args != null && args.length > 0 && args[0] instanceof Number) {
			onProgressUpdate(((Number) args[0]).doubleValue());
		}
	}
}
