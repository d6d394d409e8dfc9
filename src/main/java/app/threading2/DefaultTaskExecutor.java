/*
 * Owns a pool of four disk I/O threads, a lock, and a main-thread Handler field that
 * ArchTaskExecutor fills lazily under that lock. createHandler builds an asynchronous Handler for
 * a looper and falls back to an ordinary one when that cannot be done.
 */
package app.threading2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DefaultTaskExecutor extends com.bumptech.glide.e_2 {
    /**
     * Threads come from NamedThreadFactory mode 0 and are named arch_disk_io_0, arch_disk_io_1 and
     * so on.
     */
    public final ExecutorService mDiskIO = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));

    public final Object mLock = new Object();

    public volatile Handler mMainHandler;

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Api28Impl.createAsync(looper);
        }

        try {
            // Below API 28, the three-argument constructor (Looper, Callback, async) is reached by
            // reflection, with async set to true and no callback.
            return Handler.class.getDeclaredConstructor(new Class[]{Looper.class, Handler.Callback.class, Boolean.TYPE}).newInstance(new Object[]{looper, null, Boolean.TRUE});
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
        } catch (InvocationTargetException unused2) {
            // Any reflection failure, whether caught here or in the empty catch above, ends in a
            // plain synchronous Handler for the same looper.
            return new Handler(looper);
        }

        return new Handler(looper);
    }
}
