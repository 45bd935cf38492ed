package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches the users the signed-in user has blocked. */
public class GetBlackListTask extends AbstractTask {

	public GetBlackListTask(BasicCallback callback, boolean sync) {
		super(callback, sync);

	}

	/**
	 * No parameters are sent; the request name alone says what is fetched.
	 */
	@Override
	protected void describe(Map<String, Object> query) {

	}
}
