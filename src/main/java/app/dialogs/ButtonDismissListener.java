/*
 * Click listener that dismisses a MessageDialog; MessageDialog attaches it with action 0 to its
 * header close button.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonDismissListener implements View.OnClickListener {
    public final int action;
    public final MessageDialog dialog;

    public ButtonDismissListener(MessageDialog messageDialog, int action) {
        this.action = action;
        this.dialog = messageDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Dialog dialog = this.dialog;
        // Both branches dismiss the dialog; the action value only changes the parameter name the
        // null check reports.
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                dialog.dismiss();
                return;
        }
    }
}
