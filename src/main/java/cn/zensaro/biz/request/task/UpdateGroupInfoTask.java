package cn.zensaro.biz.request.task;

import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateGroupInfoTask extends PendingRequest {

	private final long lid;
	private final long number;
	private final long lsit;
	private final long count;
	private final int timeout;
	private final String currency;
	private final long invitation;

	public UpdateGroupInfoTask(long lid, long number, long lsit, long count, int timeout, String currency, long invitation, long uid) {
		super(uid);
		this.lid = lid;
		this.number = number;
		this.lsit = lsit;
		this.count = count;
		this.timeout = timeout;
		this.currency = currency;
		this.invitation = invitation;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("lid", lid);
		body.put("number", number);
		body.put("lsit", lsit);
		body.put("count", count);
		body.put("timeout", timeout);
		body.put("currency", currency);
		body.put("invitation", invitation);
	}
}
