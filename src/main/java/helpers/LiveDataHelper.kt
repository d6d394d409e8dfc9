package helpers

import androidx.lifecycle.MutableLiveData
import app.ui3.Event

/**
 * Raises a one-shot event on a LiveData.
 */
object LiveDataHelper {

    /**
     * Sets [liveData]'s value to a new Event holding [content]; call it on the main thread.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun update(content: Any?, liveData: MutableLiveData<*>) {
        (liveData as MutableLiveData<Event<Any?>>).value = Event(content)
    }
}
