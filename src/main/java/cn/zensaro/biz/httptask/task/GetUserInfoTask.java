/*
 * Looks a user up by uid or by name and app key, depending on the constructor. describe always
 * puts all three keys, so a lookup by uid sends null name and app key, and one by name sends uid
 * 0.
 */
package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches a user's profile, by id or by name. */
public class GetUserInfoTask extends AbstractTask {

	private final long uid;
	private final String username, appKey;

	public GetUserInfoTask(long uid, BasicCallback callback, boolean sync, boolean notify, boolean refresh) {
		super(callback, sync);
		this.uid = uid;
		this.username = null;
		this.appKey = null;
	}

	public GetUserInfoTask(String username, String appKey, BasicCallback callback, boolean sync, boolean notify, boolean refresh) {
		super(callback, sync);
		this.uid = 0L;
		this.username = username;
		this.appKey = appKey;
	}

	@Override
	protected void describe(Map<String, Object> query) {
		query.put("uid", uid);
		query.put("username", username);
		query.put("appkey", appKey);
	}
}
