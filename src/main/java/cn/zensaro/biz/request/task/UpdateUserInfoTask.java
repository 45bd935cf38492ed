package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateUserInfoTask extends PendingRequest {

	private final long invitation;
	private final String date;
	private final String number;
	private final String currency;
	private final long count;
	private final long time;

	public UpdateUserInfoTask(long invitation, String date, String number, String currency, long count, long time) {
		super(0L);
		this.invitation = invitation;
		this.date = date;
		this.number = number;
		this.currency = currency;
		this.count = count;
		this.time = time;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("invitation", invitation);
		body.put("date", date);
		body.put("number", number);
		body.put("currency", currency);
		body.put("count", count);
		body.put("time", time);
	}
}
