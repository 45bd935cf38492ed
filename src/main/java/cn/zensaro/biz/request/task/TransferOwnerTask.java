package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class TransferOwnerTask extends PendingRequest {

	private final long errorCode;
	private final long lsit;

	public TransferOwnerTask(long errorCode, long lsit, long uid) {
		super(uid);
		this.errorCode = errorCode;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("errorCode", errorCode);
		body.put("lsit", lsit);
	}
}
