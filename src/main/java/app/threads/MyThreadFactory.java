/*
 * Thread factory for MyThreadPool that names each new thread "myThreadPool thread:" plus an
 * atomically incremented counter starting at 0, keeping names unique under concurrent creation.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.launcher.util.CommonUtils;

final class MyThreadFactory  implements ThreadFactory {

    private final AtomicInteger counter = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r) {
        StringBuilder builder = CommonUtils.newBuilderOf("myThreadPool thread:").append(counter.getAndIncrement());
        Thread t = new Thread(r, builder.toString());
        CommonUtils.newBuilderOf("新建线程").append(t.getName()).toString();
        return t;
    }

}
