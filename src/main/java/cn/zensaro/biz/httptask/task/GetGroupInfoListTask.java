/*
 * Sends the ids that key the given map as "gids", and on the answer passes that same map, with the
 * code and message, to the batch callback instead of the plain one.
 */
package cn.zensaro.biz.httptask.task;

import android.content.Context;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches several groups' information in one batch. */
public class GetGroupInfoListTask extends AbstractTask {

	/** The answer to a batch: the groups by id, filled in as far as fetched. */
	public abstract static class GetGroupInfoInBatchCallback extends BasicCallback {

		public GetGroupInfoInBatchCallback() {
			super(false);
		}

		public abstract void gotResult(int responseCode, String responseMessage, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups);

		@Override
		public void gotResult(int responseCode, String responseMessage) {
			// Reached through the plain two-argument form, it forwards with a null map.
			gotResult(responseCode, responseMessage, (Map<Long, GetGroupInfoListTaskMng.GroupEntity>) null);
		}
	}

	private final Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups;
	private final GetGroupInfoInBatchCallback batchCallback;

	public GetGroupInfoListTask(Context context, Map<Long, GetGroupInfoListTaskMng.GroupEntity> groups,
			GetGroupInfoInBatchCallback callback, boolean sync) {
		super(callback, sync);
		this.groups = groups;
		this.batchCallback = callback;
	}

	@Override
	protected void describe(Map<String, Object> query) {
		// keySet is a live view and describe runs only when the task runs, so ids added to the map
		// before then are sent too.
		query.put("gids", groups.keySet());
	}

	@Override
	protected void onResult(int code, String message) {
		// The map is the one given to the constructor, passed as it stands.
		batchCallback.gotResult(code, message, groups);
	}
}
