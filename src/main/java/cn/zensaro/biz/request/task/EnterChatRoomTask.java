package cn.zensaro.biz.request.task;

import cn.jpush.im.android.api.model.ChatRoomInfo;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class EnterChatRoomTask extends PendingRequest {

	public EnterChatRoomTask(ChatRoomInfo chatRoomInfo, long uid, long event) {
		// Body order: uid, chatRoomInfo, event; chatRoomInfo is stored as the same object.
		super(uid, "chatRoomInfo", chatRoomInfo, "event", event);
	}
}
