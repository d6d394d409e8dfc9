/*
 * Holds the process-wide task executor, created on first use, and posts work to the main thread.
 * postToMain goes through the DefaultTaskExecutor it owns, whose main-thread Handler is created on
 * the first post and then reused.
 */
package app.threading2;

import android.os.Looper;

public final class ArchTaskExecutor extends com.bumptech.glide.e_2 {
    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check also sees a fully
     * built instance.
     */
    public static volatile ArchTaskExecutor sInstance = null;
    public static final ArchExecutor sExecutor = new ArchExecutor(1);
    public final DefaultTaskExecutor mDefaultTaskExecutor = new DefaultTaskExecutor();

    public static ArchTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }

        // The second check under the class lock keeps two racing callers from creating two
        // instances.
        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }
        return sInstance;
    }

    public final void postToMain(Runnable r) {
        DefaultTaskExecutor executor = this.mDefaultTaskExecutor;
        // The same double-checked pattern on the executor's lock, so at most one handler is
        // created for the main looper.
        if (executor.mMainHandler == null) {
            synchronized (executor.mLock) {
                if (executor.mMainHandler == null) {
                    executor.mMainHandler = DefaultTaskExecutor.createHandler(Looper.getMainLooper());
                }
            }
        }
        // The runnable runs later on the main thread; the boolean result of post is not checked.
        executor.mMainHandler.post(r);
    }
}
