package cn.zensaro.biz.request.task;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateUserInfoTask extends PendingRequest {

	public UpdateUserInfoTask(long invitation, String date, String number, String currency, long requestId, long time) {
		// The uid is always 0; the body ends with requestId, then time.
		super(0L, "invitation", invitation, "date", date, "number", number, "currency", currency, "requestId", requestId, "time", time);
	}
}
