/*
 * Wraps work in runnables and submits it: fetch and executeWithCallback use MyThreadPool, and
 * fetchInPool uses MobThreadPool. Each call returns at once, and results arrive on a pool thread
 * through the callback.
 */
package app.threads;

import android.os.Bundle;

public class RequestExecutor {

    public static void fetch(String url, Bundle args, ResultCallback callback) {
        MyThreadPool.execute(new FetchRunnable(url, args, callback));
    }

    public static void executeWithCallback(Runnable task, ResultCallback callback){
        MyThreadPool.execute(new CallbackRunnable(task, callback));
    }

    public static void fetchInPool(String url, Bundle args, ResultCallback callback) {
        MobThreadPool.execute(new FetchRunnable(url, args, callback));
    }
}
