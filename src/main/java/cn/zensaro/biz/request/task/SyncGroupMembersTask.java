package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class SyncGroupMembersTask extends PendingRequest {

	private final long tranportInfo;
	private final List<Long> arrlid;
	private final long lsit;

	public SyncGroupMembersTask(long tranportInfo, List<Long> arrlid, long uid, long lsit) {
		super(uid);
		this.tranportInfo = tranportInfo;
		this.arrlid = arrlid;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("tranportInfo", tranportInfo);
		body.put("arrlid", arrlid);
		body.put("lsit", lsit);
	}
}
