package helpers;

import androidx.lifecycle.MutableLiveData;

import app.ui3.Event;

/**
 * Fires a one-shot event: the LiveData gets a new Event around the content. Call it on the main
 * thread.
 */
public final class LiveDataHelper {
    private LiveDataHelper() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void update(Object content, MutableLiveData liveData) {
        liveData.setValue(new Event(content));
    }
}
