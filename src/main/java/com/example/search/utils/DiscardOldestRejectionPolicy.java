/*
 * Rejection handler for ThreadPoolManager's pool: it defers to DiscardOldestPolicy, which drops
 * the oldest queued task and retries the new one unless the executor is shut down.
 */
package com.example.search.utils;

import java.util.concurrent.ThreadPoolExecutor;

class DiscardOldestRejectionPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
    DiscardOldestRejectionPolicy(PoolThreadFactory poolThreadFactory) {
    }

    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        super.rejectedExecution(task, executor);
    }
}
