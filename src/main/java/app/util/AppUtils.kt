/*
 * Shared helpers: array allocation and clearing, routing of coroutine exceptions, Gson parsing of
 * JSON from a reader or a string, lookup of a class loader held by a named thread, and a retry
 * helper. `parseString` calls `parseReader` and then requires that nothing follows the parsed
 * value. `getDynamiteClassLoader` caches the result of `loadContextClassLoader`. That function
 * caches the thread that `createLoaderThread` finds or starts inside a named group under the main
 * thread's group. These three functions are @Synchronized, so they share one lock and can call
 * each other without interleaving.
 */
package app.util

import android.os.Looper
import android.util.Log

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

import java.io.EOFException
import java.io.IOException
import java.io.StringReader

import com.google.gson.JsonElement
import com.google.gson.JsonSyntaxException
import com.google.gson.JsonNull

import com.google.gson.internal.bind.TypeAdapters

import app.holder.ToolbarHolder
import com.google.gson.stream.JsonReader
import com.google.gson.stream.MalformedJsonException

import com.google.gson.stream.JsonToken

val emptyEntry = ToolbarHolder(null, null, null, 9)

@Volatile
var dynamiteLoaderThread: Thread? = null
@Volatile
@JvmField
var dynamiteClassLoader: ClassLoader? = null
var cachedNode: ToolbarHolder? = null

/**
 * A negative size throws; 0 gives an empty array.
 */
fun createArray(size: Int): Array<Any?> {
    if (size < 0) {
        throw IllegalArgumentException("capacity must be non-negative.")
    } else {
        return arrayOfNulls<Any?>(size)
    }
}

/**
 * When the context has a CoroutineExceptionHandler, it handles the exception and nothing else
 * happens. If that handler throws a different throwable, the wrapper, with the original as
 * suppressed, goes to the current thread's uncaught-exception handler. Without a handler, the
 * original goes there; the call is skipped when no handler is returned.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    var result = exception
    try {
        val handler = context[CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
    } catch (e: Throwable) {
        if (e !== exception) {
            val wrapped = RuntimeException("Exception while trying to handle coroutine exception", e)
            wrapped.addSuppressed(exception)
            result = wrapped
        }
    }
    Thread.currentThread().let { it.uncaughtExceptionHandler?.uncaughtException(it, result) }
}

fun parseReader(reader: JsonReader): JsonElement {
    // Lenient mode is forced for the read, and the caller's setting is restored in `finally`,
    // including when an exception is thrown.
    val lenient = reader.isLenient
    var isEmpty = true
    reader.isLenient = true
    try {
        try {
            reader.peek()
            // `peek` throws EOFException on an empty document before `isEmpty` turns false; an
            // EOFException after this point means truncated input and becomes a syntax error.
            isEmpty = false
            return TypeAdapters.JSON_ELEMENT.read(reader) as JsonElement
        } catch (e: EOFException) {
            // an empty document reads as JSON null
            if (!isEmpty) {
                throw JsonSyntaxException(e)
            }
            return JsonNull.INSTANCE
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonSyntaxException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    } catch (e: StackOverflowError) {
        throw com.google.gson.JsonParseException("Failed parsing JSON source: $reader to Json", e)
    } catch (e: OutOfMemoryError) {
        throw com.google.gson.JsonParseException("Failed parsing JSON source: $reader to Json", e)
    } finally {
        reader.isLenient = lenient
    }
}

fun parseString(json: String): JsonElement {
    val reader = StringReader(json)
    try {
        val jsonReader = JsonReader(reader)
        val node = parseReader(jsonReader)
        // 10 is the end-of-document token
        if (node !is JsonNull && jsonReader.peek() != JsonToken.END_DOCUMENT) {
            throw JsonSyntaxException("Did not consume the entire document.")
        }
        return node
    } catch (e: MalformedJsonException) {
        throw JsonSyntaxException(e)
    } catch (e: IOException) {
        throw JsonSyntaxException(e)
    } catch (e: NumberFormatException) {
        throw JsonSyntaxException(e)
    }
}

/**
 * Nulls the slots from `fromIndex` inclusive to `toIndex` exclusive; equal indices change nothing,
 * and out-of-range indices throw.
 */
fun clearRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
    for (index in fromIndex until toIndex) {
        array[index] = null
    }
}

@Synchronized
public fun getDynamiteClassLoader(): ClassLoader? {
    // A null result is not cached, so the next call tries again.
    if (dynamiteClassLoader == null) {
        dynamiteClassLoader = loadContextClassLoader()
    }
    return dynamiteClassLoader
}

@Synchronized
public fun loadContextClassLoader(): ClassLoader? {
    var loaderThread: Thread? = dynamiteLoaderThread
    // The thread is created and stored only on the first call, or while no thread has been
    // obtained; a null from `createLoaderThread` returns null here without storing anything.
    if (loaderThread == null) {
        loaderThread = createLoaderThread().also { thread ->
            dynamiteLoaderThread = thread
        }
        if (loaderThread == null) {
            return null
        }
    }
    var classLoader: ClassLoader? = null
    // The context loader is read under the thread's monitor; a SecurityException is logged and
    // null is returned. A thread started by `createLoaderThread` has its context loader set to
    // null, so the result on that path is null.
    synchronized(loaderThread) {
        try {
            classLoader = loaderThread.contextClassLoader
        } catch (e: SecurityException) {
            Log.w("DynamiteLoaderV2CL", StringBuilder("Failed to get thread context classloader ").append(e.message).toString())
        }
        return classLoader
    }
}

@Synchronized
public fun createLoaderThread(): Thread? {
    // Returns null when the main thread has no thread group; enumeration and creation then run
    // under a lock on the Void class object.
    val mainLooper: java.lang.ThreadGroup = Looper.getMainLooper().thread.threadGroup ?: return null
    val classObject: java.lang.Class<Void> = Void::class.java
    synchronized(classObject) {
        var thread: Thread? = null
        try {
            val activeGroupCount = mainLooper.activeGroupCount()
            val groups = arrayOfNulls<java.lang.ThreadGroup>(activeGroupCount)
            mainLooper.enumerate(groups)
            // reuse the first loader group, or create one
            var threadGroup: java.lang.ThreadGroup? = null
            var groupIndex = 0
            // Enumeration can return fewer entries than the count taken just before it; unfilled
            // slots stay null and are passed over.
            while (groupIndex < activeGroupCount) {
                if ("dynamiteLoader" == groups[groupIndex]?.name) {
                    threadGroup = groups[groupIndex]
                    break
                }
                groupIndex++
            }
            if (threadGroup == null) {
                threadGroup = java.lang.ThreadGroup(mainLooper, "dynamiteLoader")
            }
            // The same search for threads: the first active thread named "GmsDynamite" is reused.
            // Otherwise a new one is started with no task and a null context loader; it ends right
            // after `start`, and callers keep the returned reference.
            val activeCount = threadGroup.activeCount()
            val threads = arrayOfNulls<Thread>(activeCount)
            threadGroup.enumerate(threads)
            var foundThread: Thread? = null
            var threadIndex = 0
            while (threadIndex < activeCount) {
                if ("GmsDynamite" == threads[threadIndex]?.name) {
                    foundThread = threads[threadIndex]
                    break
                }
                threadIndex++
            }
            thread = foundThread
            if (thread == null) {
                val loaderThread: Thread = Thread(threadGroup, "GmsDynamite")
                thread = loaderThread
                loaderThread.contextClassLoader = null
                loaderThread.start()
            }
            return thread
        } catch (e: SecurityException) {
            Log.w("DynamiteLoaderV2CL", StringBuilder("Failed to enumerate thread/threadgroup ").append(e.message).toString())
        }
        // After a SecurityException, this returns the thread assigned before the failure, if any,
        // else null.
        return thread
    }
}

/**
 * Holds only `retry`, which uses no state of its own.
 */
abstract class AppUtils {
    // runs block up to `times` times; only the last attempt's failure propagates
    suspend fun <T> retry(
        times: Int,
        block: suspend () -> T
    ): T {
        // With times = 3, two failures are swallowed and the third call's result or exception is
        // returned as is; with times of 1 or less, `block` runs exactly once.
        repeat(times - 1) {
            try {
                return block()
            } catch (e: Throwable) {
                // failed attempts before the last one are ignored
            }
        }
        return block()
    }
}
