package cn.zensaro.biz.request.task;

import java.util.List;

/** A request to the IM server; it holds what the dispatcher gives it and is sent by RequestExecutor. */
public class AddBlacklistTask extends PendingRequest {

	public AddBlacklistTask(List<Long> arrlid, long lsit, long uid) {
		super(uid, "arrlid", arrlid, "lsit", lsit);
	}
}
