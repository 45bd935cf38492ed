package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SetTagTask extends PendingRequest {

	private final String tag;
	private final long timeout;

	public SetTagTask(String tag, long timeout, long uid) {
		super(uid);
		this.tag = tag;
		this.timeout = timeout;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("tag", tag);
		body.put("timeout", timeout);
	}
}
