/*
 * A synchronized first-in first-out list of pending items. Each change also refreshes the volatile
 * size field, so other threads can read the count without taking the lock.
 */
package cn.zensaro.util;

import java.util.ArrayDeque;

/**
 * A first-in first-out queue of items waiting for a worker.
 */
public class MessageQueue {

    private final ArrayDeque<Object> items = new ArrayDeque<>();
    public volatile int size;

    public synchronized void put(Object item) {
        items.addLast(item);
        size = items.size();
    }

    public synchronized boolean hasNext() {
        return !items.isEmpty();
    }

    /**
     * Returns null when the queue is empty.
     */
    public synchronized Object take() {
        Object item = items.pollFirst();
        size = items.size();
        return item;
    }

    public synchronized void clear() {
        items.clear();
        size = 0;
    }
}
