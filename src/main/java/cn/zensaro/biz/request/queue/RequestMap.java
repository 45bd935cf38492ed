package cn.zensaro.biz.request.queue;

import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.request.task.PendingRequest;

/** The requests sent and not yet answered, by their sequence number. */
public final class RequestMap {

	/**
	 * Filled and emptied by RequestExecutor around each send; an entry means the answer has not
	 * yet come.
	 */
	public static final ConcurrentHashMap<Long, PendingRequest> requests = new ConcurrentHashMap<>();

	private RequestMap() {
	}
}
