// Stand-in for AndroidX data binding's runtime (androidx.databinding:databinding-runtime), which the
// registry does not serve: inflates a layout and hands the view to the binding generated for it.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static DataBinderMapper sMapper;

    private DataBindingUtil() {
    }

    /**
     * Inflates layoutId and returns its binding, or null when no binding exists for it (the app never
     * attaches to the parent, so the inflated view is the layout's root).
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        // When attached, this binds the parent, unlike the library, which binds the inflated
        // layout's root.
        return bind(inflater.inflate(layoutId, parent, attachToParent), layoutId);
    }

    /** The binding of an already inflated layout. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) mapper().getDataBinder(root, layoutId);
    }

    /** The mapper the app's build generated. */
    private static synchronized DataBinderMapper mapper() {
        if (sMapper == null) {
            try {
                sMapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No generated data binding mapper", e);
            }
        }
        return sMapper;
    }
}
