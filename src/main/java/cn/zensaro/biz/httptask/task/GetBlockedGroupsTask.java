package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches the groups the signed-in user has blocked. */
public class GetBlockedGroupsTask extends AbstractTask {

	public GetBlockedGroupsTask(BasicCallback callback, boolean sync) {
		super(callback, sync);

	}

	/**
	 * No parameters are sent; the request name alone says what is fetched.
	 */
	@Override
	protected void describe(Map<String, Object> query) {

	}
}
