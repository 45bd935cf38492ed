package cn.zensaro.util;

/** Asked by a running request whether its sender has given it up. */
public interface CancelChecker {

    /**
     * Polled, not pushed: a request sees a cancel only when it asks.
     */
    boolean isCancelled();
}
