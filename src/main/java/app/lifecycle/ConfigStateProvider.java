package app.lifecycle;

import androidx.lifecycle.e0_2;

/**
 * Gives access to an {@link e0_2}.
 */
public interface ConfigStateProvider {

    /**
     * Returns the {@link e0_2} of this component.
     *
     * @return an {@link e0_2} instance
     */
    e0_2 getViewModelStore();
}
