/*
 * Dismiss listener used by two fragments: the action decides which fragment type the held
 * reference is cast to and what is undone when the dialog closes.
 */
package app.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.bridge.Worker;

import app.config2.VpnViewModel;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import helpers.LiveDataHelper;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final Fragment fragment;

    public DismissListener(int action, Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Fragment fragment = this.fragment;
        switch (this.action) {
            // Action 0, set by MessageFragment: stop the stored download worker; with none stored
            // nothing happens.
            case 0:
                MessageFragment messageFragment = (MessageFragment) fragment;
                Intrinsics.checkNotNullParameter(messageFragment, "this$0");
                Worker worker = messageFragment.download;
                if (worker != null) {
                    worker.stop();
                    return;
                }
                return;
            // Any other action casts to LoadingDialogFragment, so passing another fragment type
            // throws ClassCastException; it hands null and the view model's deviceInfo data to
            // LiveDataHelper.update.
            default:
                LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) fragment;
                Intrinsics.checkNotNullParameter(loadingDialogFragment, "this$0");
                Lazy lazy = loadingDialogFragment.settingsViewModel;
                LiveDataHelper.update(null, ((VpnViewModel) lazy.getValue()).deviceInfo);
                return;
        }
    }
}
