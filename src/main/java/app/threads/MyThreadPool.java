/*
 * Shared static executor with 5 core threads, at most 50 threads, a 5-second idle timeout for
 * extra threads and a 300-slot queue.
 */
package app.threads;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MyThreadPool {

    private static int corePoolSize = 5;
    private static int maximumPoolSize = 50;
    private static int keepAliveSeconds = 5;
    private static BlockingQueue workQueue = new ArrayBlockingQueue<Runnable>(300);
    private static ThreadFactory threadFactory = new MyThreadFactory();
    /**
     * Until 300 tasks are waiting, at most 5 run at once; past 50 threads with a full queue, the
     * oldest waiting task is discarded. For example, the 306th concurrent task starts thread 6.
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
