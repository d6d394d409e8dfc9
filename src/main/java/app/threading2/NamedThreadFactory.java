/*
 * Creates threads in one of three naming modes, fixed by the constructor used. Mode 0, built for
 * DefaultTaskExecutor, names threads arch_disk_io_ followed by its own counter. Mode 1 wraps the
 * runnable in a TaskRunnable, builds the thread with the platform default factory and gives every
 * thread the same name. Mode 2 wraps the runnable in a WrappedRunnable and appends a value from a
 * counter passed in. The two shared fields change type with the mode, so each branch casts them
 * the way its constructor stored them.
 */
package app.threading2;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import tasks.TaskRunnable;

import threads.WrappedRunnable;

public final class NamedThreadFactory implements ThreadFactory {
    public final int id;
    /**
     * Holds the default ThreadFactory in mode 1, the AtomicLong counter in mode 2, and the
     * executor in mode 0.
     */
    public final Object factoryOrCounter;
    /**
     * The fixed name in modes 1 and 2, or the AtomicInteger counter in mode 0.
     */
    public final Serializable prefix;

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (id) {
            case 0:
                {
                    Thread thread = new Thread(runnable);
                    // The counter belongs to this factory and starts at 0, so the first thread is
                    // arch_disk_io_0 and the next is arch_disk_io_1.
                    thread.setName("arch_disk_io_" + ((AtomicInteger) prefix).getAndIncrement());
                    return thread;
                }
            case 1:
                {
                    Thread thread = ((ThreadFactory) factoryOrCounter).newThread(new TaskRunnable(runnable, 0));
                    // Every thread from this factory gets the same name.
                    thread.setName((String) prefix);
                    return thread;
                }
            default:
                {
                    Thread thread = Executors.defaultThreadFactory().newThread(new WrappedRunnable(runnable));
                    // The counter comes from the caller and may be shared by several factories.
                    // With prefix "io-" and the counter at 5, the thread is named io-5 and the
                    // counter moves to 6.
                    thread.setName((String) prefix + ((AtomicLong) factoryOrCounter).getAndIncrement());
                    return thread;
                }
        }
    }

    public NamedThreadFactory(String prefix) {
        this.id = 1;
        this.factoryOrCounter = Executors.defaultThreadFactory();
        this.prefix = prefix;
    }

    public NamedThreadFactory(String prefix, AtomicLong counter) {
        this.id = 2;
        this.prefix = prefix;
        this.factoryOrCounter = counter;
    }

    public NamedThreadFactory(DefaultTaskExecutor defaultTaskExecutor) {
        this.id = 0;
        this.factoryOrCounter = defaultTaskExecutor;
        this.prefix = new AtomicInteger(0);
    }
}
