/*
 * Shows or dismisses the dialog stored on ConfigDialogFragment in response to its LiveData
 * streams, with the mode chosen at construction. Modes 0 and 1 act only when the event is null or
 * not yet handled and the dialog exists; they read the event's content and then show or dismiss.
 * Any other mode ignores the event and dismisses the dialog every time.
 */
package app.dialogs;

import android.app.Dialog;

import kotlin.jvm.internal.Lambda;
import app.ui3.Event;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogVisibilityHandler extends Lambda implements Function1 {

    public final int mode;

    public final ConfigDialogFragment owner;

    public DialogVisibilityHandler(ConfigDialogFragment owner, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    public final void handleResult(Event event) {
        int mode = this.mode;
        int zero = 0;
        ConfigDialogFragment owner = this.owner;
        switch (mode) {
            case 0:
                // A null event counts as unhandled. The dialog is read from the owner at call
                // time, so the one built in onViewCreated is used.
                if ((event != null && event.hasBeenHandled ? 1 : zero) == 0 && owner.dialog != null) {
                    if (event != null) {
                        Void content = (Void) event.getContentIfNotHandled();
                    }
                    Dialog dialog = owner.dialog;
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if ((event != null && event.hasBeenHandled ? 1 : zero) == 0 && owner.dialog != null) {
                    if (event != null) {
                        Void content = (Void) event.getContentIfNotHandled();
                    }
                    Dialog dialog = owner.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return;
        }
        // Reached for modes other than 0 and 1 with no event check, so every emission closes the
        // dialog; dismissing a dialog that is not showing does nothing.
        Dialog dialog = owner.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override // functions.Function1
    public final Object invoke(Object event) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                handleResult((Event) event);
                return unit;
            case 1:
                handleResult((Event) event);
                return unit;
            default:
                handleResult((Event) event);
                return unit;
        }
    }
}
