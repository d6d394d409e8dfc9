/*
 * Creates threads through a delegate factory, first wrapping each runnable in a
 * TimeoutFetchLambda, then naming every thread from a fixed prefix, the given name and a running
 * counter.
 */
package app.threading;

import app.executor.BaseThreadFactory;
import app.tasks.TimeoutFetchLambda;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount;
    public final ThreadFactory delegate;
    public final String threadName;
    public final boolean daemon;
    public final ThreadDefaults config;

    public NamedThreadFactory(BaseThreadFactory delegate, String threadName, boolean daemon) {
        this.threadCount = new AtomicInteger();
        this.delegate = delegate;
        this.threadName = threadName;
        this.config = ThreadDefaults.defaultConfig;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrapped = new TimeoutFetchLambda(this, 5, runnable);
        final Thread result = delegate.newThread(wrapped);
        // getAndIncrement counts from 0, so with name "disk" the first thread is
        // glide-disk-thread-0 and the next is glide-disk-thread-1.
        result.setName("glide-" + threadName + "-thread-" + threadCount.getAndIncrement());
        return result;
    }
}
