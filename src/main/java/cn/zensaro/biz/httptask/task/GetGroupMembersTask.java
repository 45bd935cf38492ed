/*
 * Sends the group id under "gid" with no callback. Each new task records its group id in a static
 * set that clearGidCache empties.
 */
package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches a group's members. */
public class GetGroupMembersTask extends AbstractTask {

	private static final java.util.Set<Long> fetching = new java.util.HashSet<>();

	private final long gid;

	/** Forgets which groups' members are being fetched. */
	public static void clearGidCache() {
		// The set is a plain HashSet shared by every constructor call, so each access holds its
		// lock.
		synchronized (fetching) {
			fetching.clear();
		}
	}

	public GetGroupMembersTask(long gid, boolean sync, boolean refresh) {
		super(null, sync);
		this.gid = gid;
		synchronized (fetching) {
			fetching.add(gid);
		}
	}

	@Override
	protected void describe(Map<String, Object> query) {
		query.put("gid", gid);
	}
}
