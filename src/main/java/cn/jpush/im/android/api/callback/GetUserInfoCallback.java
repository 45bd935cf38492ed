package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

/** The answer to a user-info lookup. */
public abstract class GetUserInfoCallback extends RequestCallback<UserInfo> {

	public GetUserInfoCallback() {
	}

	/**
	 * Pass false to have the answer run off the main thread.
	 */
	public GetUserInfoCallback(boolean runInUIThread) {
		super(runInUIThread);
	}
}
