/*
 * Routes both generic result forms into the typed gotResult, passing the first extra argument as
 * the result, or null when there is none.
 */
package cn.jpush.im.android.api.callback;

import cn.jpush.im.api.BasicCallback;

/** The answer to a call that returns a value. */
public abstract class RequestCallback<T> extends BasicCallback {

	public RequestCallback() {
	}

	public RequestCallback(boolean runInUIThread) {
		super(runInUIThread);
	}

	public abstract void gotResult(int responseCode, String responseMessage, T result);

	@Override
	public void gotResult(int responseCode, String responseMessage) {
		// The cast selects the typed three-argument overload rather than the varargs one.
		gotResult(responseCode, responseMessage, (T) null);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void gotResult(int responseCode, String responseMessage, Object... args) {
		// Because of erasure the cast to T is not checked here. A wrongly typed argument surfaces
		// as a ClassCastException only where the subclass uses the result as T.
		gotResult(responseCode, responseMessage, args != null && args.length > 0 ? (T) args[0] : null);
	}
}
