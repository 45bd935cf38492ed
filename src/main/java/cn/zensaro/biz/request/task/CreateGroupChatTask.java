package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class CreateGroupChatTask extends PendingRequest {

	public CreateGroupChatTask(String date, String count, Integer app, int key, int number, String filePath, long requestId, long uid) {
		// Body order: uid, date, count, app, key, number, filePath, requestId; app may be null.
		super(uid, "date", date, "count", count, "app", app, "key", key, "number", number, "filePath", filePath, "requestId", requestId);
	}
}
