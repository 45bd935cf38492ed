package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class ExitChatRoomTask extends PendingRequest {

	public ExitChatRoomTask(long roomId, long uid, long event) {
		// Body order: uid, roomId, event; uid is the second argument.
		super(uid, "roomId", roomId, "event", event);
	}
}
