/*
 * Picks, once at class initialization, the Delay used by the coroutine code here. The main
 * dispatcher is chosen only when the system property kotlinx.coroutines.main.delay parses as true
 * and that dispatcher implements Delay. Every other case uses DefaultExecutor, and the choice is
 * fixed for the life of the class.
 */
package app.job;

import kotlinx.coroutines.internal.SystemPropsKt;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.DefaultExecutor;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class MainDispatcherLoader {
    public static final Delay mainDispatcher;

    static {
        // Reading these fields forces their classes to initialize
        int propsValue = SystemPropsKt.getAVAILABLE_PROCESSORS();
        String property = null;

        // A SecurityException leaves the property null, which counts as false.
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        Delay delay;
        // Boolean.parseBoolean accepts only "true" in any letter case, so values such as "1" or
        // "yes" select DefaultExecutor.
        if (property != null ? Boolean.parseBoolean(property) : false) {
            DefaultScheduler defaultScheduler = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher main = kotlinx.coroutines.internal.MainDispatcherLoader.dispatcher;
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
