package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SendReceiptTask extends PendingRequest {

	public SendReceiptTask(long id, int atUserFlag, int receipt, long lastMsgId, long uid) {
		// Body order: uid, id, atUserFlag, receipt, lastMsgId; uid is the last argument.
		super(uid, "id", id, "atUserFlag", atUserFlag, "receipt", receipt, "lastMsgId", lastMsgId);
	}
}
