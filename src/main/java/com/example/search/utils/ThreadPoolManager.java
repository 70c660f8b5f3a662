/*
 * Holds the single static executor that every caller shares. It keeps 5 core threads and a queue
 * of 10 tasks, and adds threads up to 30 only once the queue is full. Threads beyond the core stop
 * after 10 idle seconds. With all 30 busy and the queue full, the oldest queued task is dropped to
 * make room.
 */
package com.example.search.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static int corePoolSize = 5;
    private static ThreadPoolExecutor executor;
    private static int keepAliveSeconds = 10;
    private static int maxPoolSize = 30;
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue(10);
    private static ThreadFactory threadFactory = new PoolThreadFactory();
    static {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, (long) keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory, new DiscardOldestRejectionPolicy(null));
    }
    public static void execute(Runnable runnable) {
        // After a shutdown, tasks are silently ignored instead of being rejected.
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }
}
