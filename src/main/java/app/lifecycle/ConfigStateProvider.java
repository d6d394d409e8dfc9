package app.lifecycle;

import androidx.lifecycle.MutableLiveData;

/**
 * Gives access to an {@link MutableLiveData}.
 */
public interface ConfigStateProvider {

    /**
     * Returns the {@link MutableLiveData} of this component.
     *
     * @return an {@link MutableLiveData} instance
     */
    MutableLiveData<Boolean> liveData();
}
