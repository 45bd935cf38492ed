package cn.zensaro.biz.request.task;

import java.util.List;
import java.util.Map;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class UpdateGroupMembersTask extends PendingRequest {

	private final long errorCode;
	private final boolean date;
	private final List<Long> arrlid;
	private final long lsit;

	public UpdateGroupMembersTask(long errorCode, boolean date, List<Long> arrlid, long lsit, long uid) {
		super(uid);
		this.errorCode = errorCode;
		this.date = date;
		this.arrlid = arrlid;
		this.lsit = lsit;
	}

	@Override
	protected void describe(Map<String, Object> body) {
		body.put("errorCode", errorCode);
		body.put("date", date);
		body.put("arrlid", arrlid);
		body.put("lsit", lsit);
	}
}
