package app.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.bridge.Worker;

import app.config2.SystemInfoViewModel;

import checks.Intrinsics;

import core.Lazy;

import util.VpnController;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final Fragment fragment;

    public DismissListener(int i, Fragment fragment) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Fragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                MessageFragment messageFragment = (MessageFragment) fragment;
                // triggers class initialization
                int initMarker = MessageFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter("this$0", messageFragment);
                Worker worker = messageFragment.download;
                if (worker != null) {
                    worker.stop();
                    return;
                }
                return;
            default:
                LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) fragment;
                // triggers class initialization
                int initMarker2 = LoadingDialogFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter("this$0", loadingDialogFragment);
                Lazy lazy = loadingDialogFragment.settingsViewModel;
                VpnController.updateStatus(null, ((SystemInfoViewModel) lazy.getValue()).deviceInfo);
                return;
        }
    }
}
