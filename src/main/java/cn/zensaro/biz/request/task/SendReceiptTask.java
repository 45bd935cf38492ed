package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendReceiptTask extends PendingRequest {

	private final long id;
	private final int atUserFlag;
	private final int receipt;
	private final long lastMsgId;

	public SendReceiptTask(long id, int atUserFlag, int receipt, long lastMsgId, long uid) {
		super(uid);
		this.id = id;
		this.atUserFlag = atUserFlag;
		this.receipt = receipt;
		this.lastMsgId = lastMsgId;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("id", id);
		body.put("atUserFlag", atUserFlag);
		body.put("receipt", receipt);
		body.put("lastMsgId", lastMsgId);
	}
}
