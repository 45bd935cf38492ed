package cn.zensaro.biz.httptask.task;

import java.util.Map;

import cn.jpush.im.api.BasicCallback;

/** Fetches the users and groups set to no-disturb. */
public class GetNoDisturbListTask extends AbstractTask {

	public GetNoDisturbListTask(boolean sync) {
		super(null, sync);

	}

	/**
	 * No parameters are sent; the request name alone says what is fetched.
	 */
	@Override
	protected void describe(Map<String, Object> query) {

	}
}
