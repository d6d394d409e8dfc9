/*
 * Builds an asynchronous main-looper Handler, whose messages are not held by sync barriers, and
 * wraps one in an ImportController when the object is first used.
 */
package app.ui4

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainThreadHandler {

    fun createHandler(loop: Looper): Handler {
        // API 28 and above call createAsync by reflection. Older versions use the hidden
        // three-argument constructor with async set to true.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, loop) as Handler
        } else {
            val declaredConstructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.java,
                )
            } catch (e: NoSuchMethodException) {
                // Without that constructor, this returns early with an ordinary synchronous
                // Handler.
                return Handler(loop)
            }
            declaredConstructor.newInstance(loop, null, true)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Build the main-thread context once; a failure is ignored
        runCatching { ImportController(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

}
