package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class AddBlacklistTask extends PendingRequest {

	private final List<Long> arrlid;
	private final long lsit;

	public AddBlacklistTask(List<Long> arrlid, long lsit, long uid) {
		super(uid);
		this.arrlid = arrlid;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("arrlid", arrlid);
		body.put("lsit", lsit);
	}
}
