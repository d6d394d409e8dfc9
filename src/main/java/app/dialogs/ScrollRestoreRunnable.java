/*
 * Restores a saved scroll position on ConfigDialogFragment's scroll view; the fragment posts it to
 * the view's message queue so it runs after layout.
 */
package app.dialogs;

import androidx.core.widget.NestedScrollView;

import com.portalnet.vpn.databinding.DialogConfigBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ScrollRestoreRunnable implements Runnable {

    public final ConfigDialogFragment target;
    public final int scrollX;

    public final int scrollY;

    public ScrollRestoreRunnable(ConfigDialogFragment configDialogFragment, int scrollX, int scrollY) {
        this.target = configDialogFragment;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The binding and scroll view are read when the task runs, not when it is posted, so
        // nothing happens if they are null by then; scrollTo clamps to the content size.
        ConfigDialogFragment fragment = this.target;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        DialogConfigBinding dialogConfigBinding = fragment.binding;
        if (dialogConfigBinding != null) {
            NestedScrollView nestedScrollView = dialogConfigBinding.scrollView;
            if (nestedScrollView != null) {
                nestedScrollView.scrollTo(this.scrollX, this.scrollY);
            }
        }
    }
}
