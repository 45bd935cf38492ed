/*
 * Turns the engine's generic result calls into onComplete with a File. The first extra argument
 * becomes the file, and a call that carries no extra arguments passes null.
 */
package cn.jpush.im.android.api.callback;

import java.io.File;

import cn.jpush.im.api.BasicCallback;

/** The answer to a media download: the downloaded file. */
public abstract class DownloadCompletionCallback extends BasicCallback {

	public DownloadCompletionCallback() {
	}

	public DownloadCompletionCallback(boolean runInUIThread) {
		super(runInUIThread);
	}

	public abstract void onComplete(int responseCode, String responseMessage, File file);

	@Override
	public void gotResult(int responseCode, String responseMessage) {
		onComplete(responseCode, responseMessage, null);
	}

	@Override
	public void gotResult(int responseCode, String responseMessage, Object... args) {
		// The first argument is cast, so it must be a File or null. Null or empty args give a null
		// file, the same as the two-argument form.
		onComplete(responseCode, responseMessage, args != null && args.length > 0 ? (File) args[0] : null);
	}
}
