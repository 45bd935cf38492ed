/*
 * Sends the group id under "gid"; AbstractTask delivers the answer to the callback.
 */
package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches a group's information. */
public class GetGroupInfoTask extends AbstractTask {

	private final long gid;

	public GetGroupInfoTask(long gid, BasicCallback callback, boolean sync, boolean refresh) {
		super(callback, sync);
		this.gid = gid;
	}

	@Override
	protected void describe(Map<String, Object> query) {
		query.put("gid", gid);
	}
}
