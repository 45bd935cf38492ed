/*
 * Sends the given room ids under "roomIds", and AbstractTask hands the server's answer to the
 * callback.
 */
package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches chat rooms' information. */
public class GetChatRoomInfoTask extends AbstractTask {

	private final java.util.Collection roomIds;

	public GetChatRoomInfoTask(java.util.Collection roomIds, BasicCallback callback, boolean sync) {
		super(callback, sync);
		this.roomIds = roomIds;
	}

	@Override
	protected void describe(Map<String, Object> query) {
		query.put("roomIds", roomIds);
	}
}
