package cn.zensaro.biz.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import cn.zensaro.biz.request.queue.RequestMap;
import cn.zensaro.biz.request.queue.RequestQueue;
import cn.zensaro.biz.request.task.PendingRequest;
import cn.zensaro.biz.send.CallbackHelper;
import cn.zensaro.network.nativehttp.client.NativeHttpClient;
import cn.zensaro.util.CancelChecker;

/**
 * Sends requests to the IM server one after another and hands each answer to its request. A
 * request whose sender gave it up before it left is answered as cancelled.
 */
public final class RequestExecutor {

    /** The answer given to a request its sender cancelled. */
    public static final int CANCELLED = 871327;

    /**
     * A single thread, so requests are sent one at a time in the order their runs were scheduled.
     */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();
    private static final AtomicLong sequence = new AtomicLong();

    private RequestExecutor() {
    }

    public static void execute(final PendingRequest request, final CancelChecker checker) {
        // Each call queues one request and schedules one poll, so every queued request is taken by
        // some run.
        RequestQueue.getInstance().put(request);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                PendingRequest next = RequestQueue.getInstance().poll();
                if (next == null) {
                    return;
                }
                // Cancellation is checked only before sending; once sent, the answer is delivered
                // however the checker changes.
                if (checker != null && checker.isCancelled()) {
                    next.onResult(CANCELLED, "");
                    return;
                }
                // The first request gets 1.
                long seq = sequence.incrementAndGet();
                // Kept in RequestMap only while in flight, and removed before the answer is handed
                // over.
                RequestMap.requests.put(seq, next);
                NativeHttpClient.Response answer = CallbackHelper.getNativeHttpClient().send(next.getName(), next.getBody());
                RequestMap.requests.remove(seq);
                next.onResult(answer.code, answer.message);
            }
        });
    }
}
