package cn.zensaro.biz.request.task;

import java.util.Map;

import cn.jpush.im.android.api.model.ChatRoomInfo;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class EnterChatRoomTask extends PendingRequest {

	private final ChatRoomInfo chatRoomInfo;
	private final long event;

	public EnterChatRoomTask(ChatRoomInfo chatRoomInfo, long uid, long event) {
		super(uid);
		this.chatRoomInfo = chatRoomInfo;
		this.event = event;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("chatRoomInfo", chatRoomInfo);
		body.put("event", event);
	}
}
