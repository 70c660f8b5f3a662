/*
 * Names each pool thread "myThreadPool thread:" followed by a counter that starts at 0. The atomic
 * counter gives unique numbers even when threads are created concurrently.
 */
package com.example.search.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class PoolThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();

    PoolThreadFactory() {
    }

    public Thread newThread(Runnable runnable) {
        StringBuilder stringBuilder = new StringBuilder("myThreadPool thread:");
        stringBuilder.append(this.threadCount.getAndIncrement());
        return new Thread(runnable, stringBuilder.toString());
    }
}
