/*
 * Thread factory for MobThreadPool that names each thread "MobThreadPool thread:" followed by a
 * counter starting at 0.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.launcher.util.CommonUtils;

final class MobThreadFactory  implements ThreadFactory {

    /**
     * Atomic, so names stay unique when threads are created concurrently.
     */
    private final AtomicInteger counter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        StringBuilder builder = CommonUtils.newBuilderOf("MobThreadPool thread:").append(counter.getAndIncrement());
        return new Thread(r, builder.toString());
    }
}
