/*
 * Routes a click to a target chosen at construction. The target is stored as an
 * OnCreateContextMenuListener, a type that activities, dialogs and fragments all implement, and
 * onClick casts it back according to kind. The kind passed must therefore match the object's real
 * class, or the click throws ClassCastException. Every branch acts only on the target and ignores
 * the clicked view.
 */
package app.ui;

import android.view.View;

import app.config2.AppConfigViewModel;
import app.dialogs.BaseDialog;
import app.dialogs.VpnDialogFragment;
import helpers.LiveDataHelper;

import kotlin.jvm.internal.Intrinsics;

import com.quatanix.presenter.WebViewActivity;

/**
 * Click handler with three uses: kind 0 closes a WebViewActivity, kind 1 dismisses a BaseDialog,
 * and any other kind triggers VpnDialogFragment's mutablePassword.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;

    public  final View.OnCreateContextMenuListener target;

    public ClickDispatcher(View.OnCreateContextMenuListener onCreateContextMenuListener, int kind) {

        this.kind = kind;
        target = onCreateContextMenuListener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0 ->{
                WebViewActivity activity = (WebViewActivity) target;
                int flag = WebViewActivity.defaultFlag;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
            }
            case 1 ->{
                BaseDialog baseDialog = (BaseDialog) target;
                // checkNotNullParameter throws NullPointerException for a null dialog before
                // dismiss is reached.
                Intrinsics.checkNotNullParameter(baseDialog, "$this_apply");
                baseDialog.dismiss();
            }
            default ->{
                VpnDialogFragment dialog = (VpnDialogFragment) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int defaultState = VpnDialogFragment.DEFAULT_STATE;
                LiveDataHelper.update(null, ((AppConfigViewModel) dialog.viewModel.getValue()).mutablePassword);
            }
        }
    }
}
