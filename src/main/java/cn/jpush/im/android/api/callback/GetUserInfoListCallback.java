package cn.jpush.im.android.api.callback;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

/** The answer to a lookup of several users. */
public abstract class GetUserInfoListCallback extends RequestCallback<List<UserInfo>> {

	public GetUserInfoListCallback() {
	}

	/**
	 * False delivers the list off the main thread instead.
	 */
	public GetUserInfoListCallback(boolean runInUIThread) {
		super(runInUIThread);
	}
}
