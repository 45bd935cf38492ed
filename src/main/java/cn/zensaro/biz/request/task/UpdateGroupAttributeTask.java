package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateGroupAttributeTask extends PendingRequest {

	private final long lid;
	private final int number;
	private final long lsit;

	public UpdateGroupAttributeTask(long lid, int number, long lsit, long uid) {
		super(uid);
		this.lid = lid;
		this.number = number;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("lid", lid);
		body.put("number", number);
		body.put("lsit", lsit);
	}
}
