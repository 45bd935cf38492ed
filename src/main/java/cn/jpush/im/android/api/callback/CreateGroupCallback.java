package cn.jpush.im.android.api.callback;

/** The answer to a group creation: the new group's id. */
public abstract class CreateGroupCallback extends RequestCallback<Long> {

	public CreateGroupCallback() {
	}

	/**
	 * Pass false to have the answer run off the main thread.
	 */
	public CreateGroupCallback(boolean runInUIThread) {
		super(runInUIThread);
	}
}
