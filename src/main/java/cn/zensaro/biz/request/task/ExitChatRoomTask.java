package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ExitChatRoomTask extends PendingRequest {

	private final long roomId;
	private final long event;

	public ExitChatRoomTask(long roomId, long uid, long event) {
		super(uid);
		this.roomId = roomId;
		this.event = event;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("roomId", roomId);
		body.put("event", event);
	}
}
