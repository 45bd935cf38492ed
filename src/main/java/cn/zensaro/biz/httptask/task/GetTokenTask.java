package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches the upload token for media. */
public class GetTokenTask extends AbstractTask {

	private static volatile boolean fetched;

	/** Forgets that a token was fetched, so the next request fetches a new one. */
	public static void resetFlag() {
		fetched = false;
	}

	public GetTokenTask(BasicCallback callback, boolean sync) {
		super(callback, sync);

	}

	@Override
	protected void describe(Map<String, Object> query) {
		// The first request sends false; after a success it sends true until resetFlag.
		query.put("refetch", fetched);
	}

	@Override
	protected void onResult(int code, String message) {
		// Set before the callback runs, so the callback sees it; any failure clears it.
		fetched = code == 0;
		super.onResult(code, message);
	}
}
