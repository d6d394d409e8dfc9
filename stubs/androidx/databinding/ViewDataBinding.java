// Stand-in for AndroidX data binding's runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve: the base class of the generated bindings, with the members the app calls.
package androidx.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {
    private final View mRoot;
    private boolean mPendingRebind;
    private LifecycleOwner mLifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /** The outermost view of the layout this binding was made from. */
    public View getRoot() {
        return mRoot;
    }

    /** Applies the binding's variables to its views; the generated subclass writes the body. */
    protected abstract void executeBindings();

    /** Marks every variable as changed; the generated subclass then asks for a rebind. */
    public abstract void invalidateAll();

    /** Runs the pending bindings now, on the calling (main) thread. */
    public void executePendingBindings() {
        mPendingRebind = false;
        executeBindings();
    }

    /** Schedules executePendingBindings for the next pass of the root view's message queue. */
    public void requestRebind() {
        if (mPendingRebind) {
            return;
        }
        mPendingRebind = true;
        // Unlike the library, this posts whatever state the lifecycle owner is in; the library
        // waits until it is started.
        mRoot.post(() -> {
            if (mPendingRebind) {
                executePendingBindings();
            }
        });
    }

    /**
     * Tells the listeners of a bindable property that it changed. No property-change listener is
     * registered on a binding in this app, so a changed variable reaches the views through the
     * rebind the setters request.
     */
    public void notifyPropertyChanged(int fieldId) {
    }

    /** The owner whose lifecycle scopes the LiveData observers of the bindings; null for none. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        requestRebind();
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }
}
