/*
 * Sends a query with no entries, named by the class, and AbstractTask passes the answer to the
 * callback.
 */
package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches the signed-in user's friends. */
public class GetFriendListTask extends AbstractTask {

	public GetFriendListTask(BasicCallback callback, boolean sync) {
		super(callback, sync);

	}

	@Override
	protected void describe(Map<String, Object> query) {

	}
}
