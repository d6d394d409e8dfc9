/*
 * Base for the app's dialogs: setting a content view also gives the window a transparent
 * background, full-width wrap-content size and the platform dialog animation, so each subclass
 * gets the same look from one setContentView call.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public class BaseDialog extends Dialog {
    @Override
    public final void setContentView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.setContentView(view);
        // Each window step is guarded on its own because getWindow can return null; the settings
        // are then skipped.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height of the
            // content.
            window2.setLayout(-1, -2);
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams layoutParams = window3 != null ? window3.getAttributes() : null;
        if (layoutParams != null) {
            layoutParams.windowAnimations = android.R.style.Animation_Dialog;
        }
    }

    protected BaseDialog(Context context) {
        super(context);
    }
}
