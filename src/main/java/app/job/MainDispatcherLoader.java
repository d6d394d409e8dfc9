package app.job;

import handler.HandlerContext;
import internal.MainDispatcherHolder;
import internal.SystemProps;
import scheduling.DefaultScheduler;

/**
 * Chooses the Delay used for main-dispatcher timing once, during class initialization.
 */
public abstract class MainDispatcherLoader {
    public static final Delay mainDispatcher;

    static {
        // Reading these fields forces their classes to initialize
        int propsValue = SystemProps.value;
        String property = null;

        // A SecurityException leaves property null, which selects DefaultExecutor as if the
        // property were unset.
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        Delay delay;
        // Only the exact string "true", in any letter case, enables the main dispatcher as the
        // delay source.
        if (property != null ? Boolean.parseBoolean(property) : false) {
            DefaultScheduler defaultScheduler = Dispatchers.defaultScheduler;
            MainCoroutineDispatcher main = MainDispatcherHolder.dispatcher;
            HandlerContext immediate = ((HandlerContext) main).immediate;
            // The main dispatcher is used only if it implements Delay. Otherwise DefaultExecutor
            // is used.
            if (main instanceof Delay) {
                delay = (Delay) main;
            } else {
                delay = DefaultExecutor.INSTANCE;
            }
        } else {
            delay = DefaultExecutor.INSTANCE;
        }

        mainDispatcher = delay;
    }
}
