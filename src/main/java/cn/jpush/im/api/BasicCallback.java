package cn.jpush.im.api;

/**
 * The answer to an API call: a response code (0 for success) and its message. The answer runs on
 * the main thread unless the callback is made with runInUIThread false.
 */
public abstract class BasicCallback {

	private final boolean runInUIThread;

	public BasicCallback() {
		// The no-argument constructor delivers results on the main thread.
		this(true);
	}

	public BasicCallback(boolean runInUIThread) {
		this.runInUIThread = runInUIThread;
	}

	public abstract void gotResult(int responseCode, String responseMessage);

	/** Called with the call's results; callbacks that carry a result override it. */
	public void gotResult(int responseCode, String responseMessage, Object... args) {
		// Extra results are dropped by callbacks that don't override this.
		gotResult(responseCode, responseMessage);
	}

	public boolean isRunInUIThread() {
		return runInUIThread;
	}
}
