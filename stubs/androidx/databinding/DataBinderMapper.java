// Stand-in for AndroidX data binding's runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve: maps a layout to its generated binding; the app's build generates the
// subclass androidx.databinding.DataBinderMapperImpl.
package androidx.databinding;

import android.view.View;

/**
 * Unlike the library, whose getDataBinder also takes a DataBindingComponent first, this takes
 * none.
 */
public abstract class DataBinderMapper {
    /** The binding of view, inflated from layoutId; null for a layout without bindings. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
