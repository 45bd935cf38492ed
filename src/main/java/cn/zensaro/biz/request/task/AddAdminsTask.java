package cn.zensaro.biz.request.task;

import java.util.Collection;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class AddAdminsTask extends PendingRequest {

	private final long lid;
	private final Collection<Long> arrlid;
	private final long lsit;

	public AddAdminsTask(long lid, Collection<Long> arrlid, long uid, long lsit) {
		super(uid);
		this.lid = lid;
		this.arrlid = arrlid;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("lid", lid);
		body.put("arrlid", arrlid);
		body.put("lsit", lsit);
	}
}
