package cn.zensaro.biz.httptask.task;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;

/**
 * A fetch from the IM server's HTTP API, run on the HTTP task pool. The answer goes to the
 * callback, when there is one; a task made with sync true runs on the calling thread.
 */
public abstract class AbstractTask {

	/**
	 * The queue is unbounded, so the pool never grows past its one core thread. Threads are only
	 * added beyond the core size when the queue is full, so tasks run one at a time.
	 */
	public static final Executor httpTaskExecutor = new ThreadPoolExecutor(1, 3, 30, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	protected final BasicCallback callback;
	private final boolean sync;

	protected AbstractTask(BasicCallback callback, boolean sync) {
		this.callback = callback;
		this.sync = sync;
	}

	public void execute() {
		if (sync) {
			run();
		} else {
			httpTaskExecutor.execute(this::run);
		}
	}

	private void run() {
		Map<String, Object> query = new LinkedHashMap<>();
		describe(query);
		// The request name is the subclass's simple name, so renaming a task class changes what is
		// sent.
		NativeHttpClient.Response answer = CallbackHelper.getNativeHttpClient().send(getClass().getSimpleName(), query);
		onResult(answer.code, answer.message);
	}

	/** What the fetch asks for. */
	protected abstract void describe(Map<String, Object> query);

	/** Takes the server's answer. */
	protected void onResult(int code, String message) {
		// Subclasses that override this decide whether the callback hears the answer.
		CallbackHelper.dispatchResult(callback, code, message);
	}
}
