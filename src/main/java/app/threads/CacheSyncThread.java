/*
 * Rejection handler that drops the oldest queued task and resubmits the rejected one, behaving
 * exactly like DiscardOldestPolicy.
 */
package app.threads;

import java.util.concurrent.ThreadPoolExecutor;

class CacheSyncThread extends ThreadPoolExecutor.DiscardOldestPolicy {

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        super.rejectedExecution(r, e);
    }

}
