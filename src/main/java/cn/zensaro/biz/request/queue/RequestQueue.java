/*
 * A single shared first-in, first-out queue of pending requests: put adds at the tail, and poll
 * takes from the head.
 */
package cn.zensaro.biz.request.queue;

import java.util.concurrent.LinkedBlockingQueue;

import cn.zensaro.biz.request.task.PendingRequest;

/** Requests waiting to be sent, in order. */
public final class RequestQueue {

	private static final RequestQueue instance = new RequestQueue();

	private final LinkedBlockingQueue<PendingRequest> queue = new LinkedBlockingQueue<>();

	public static RequestQueue getInstance() {
		return instance;
	}

	public void put(PendingRequest request) {
		queue.offer(request);
	}

	public PendingRequest poll() {
		// Returns null at once when the queue is empty instead of waiting for a request.
		return queue.poll();
	}

	public void clear() {
		queue.clear();
	}
}
