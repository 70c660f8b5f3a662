/*
 * Shared static executor with 5 core threads, at most 100 threads, a 5-second idle timeout for
 * extra threads and a 20-slot queue.
 */
package app.threads;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MobThreadPool {
    private static int corePoolSize = 5;
    private static int maximumPoolSize = 100;
    private static int keepAliveSeconds = 5;
    private static BlockingQueue workQueue = new ArrayBlockingQueue<Runnable>(20);
    private static ThreadFactory threadFactory = new MobThreadFactory();
    /**
     * Once 5 threads are busy, tasks queue; extra threads start only when all 20 slots are full.
     * At 100 threads with a full queue, the oldest queued task is dropped for the new one. For
     * example, the 26th concurrent task starts thread 6.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveSeconds,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory,
            new CacheSyncThread());

    public static void execute(Runnable task){
        executor.execute(task);
    }

}
