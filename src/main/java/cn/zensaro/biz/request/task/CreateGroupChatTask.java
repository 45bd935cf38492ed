package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class CreateGroupChatTask extends PendingRequest {

	private final String date;
	private final String count;
	private final Integer app;
	private final int key;
	private final int number;
	private final String filePath;
	private final long limit;

	public CreateGroupChatTask(String date, String count, Integer app, int key, int number, String filePath, long limit, long uid) {
		super(uid);
		this.date = date;
		this.count = count;
		this.app = app;
		this.key = key;
		this.number = number;
		this.filePath = filePath;
		this.limit = limit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("date", date);
		body.put("count", count);
		body.put("app", app);
		body.put("key", key);
		body.put("number", number);
		body.put("filePath", filePath);
		body.put("limit", limit);
	}
}
