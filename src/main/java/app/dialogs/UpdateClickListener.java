package app.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.config2.TextViewModel;

import app.ui.EventObserver;

import com.bumptech.glide.ScopeFactory;

import checks.Intrinsics;

import core.Lazy;

import coroutines.Dispatchers;

import databinding.DialogBinding;

import dispatch.MainDispatcherHolder;

import functions.Function1;

import helpers.CoroutineHelper;

import scheduling.CoroutineDispatcher;

import update.DownloadJob;
import update.UpdateManager;

public final class UpdateClickListener implements View.OnClickListener {

    public final int action;
    public final UpdateFragment fragment;

    public UpdateClickListener(UpdateFragment updateFragment, int i) {
        action = i;
        fragment = updateFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        UpdateFragment fragment = this.fragment;
        switch (action) {
            case 0:
                // triggers class initialization
                int initMarker = UpdateFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter("this$0", fragment);
                Dialog dialog = fragment.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter("this$0", fragment);
                // triggers class initialization
                int initMarker2 = UpdateFragment.INIT_MARKER;
                Lazy lazy = fragment.updateViewModel;
                ((TextViewModel) lazy.getValue()).textListData.observeForever(new EventObserver(1, fragment));
                DialogBinding dialogBinding = fragment.binding;
                ImageView imageView = dialogBinding != null ? dialogBinding.closeButton : null;
                if (imageView != null) {
                    imageView.setVisibility(8);
                }
                DialogBinding dialogBinding2 = fragment.binding;
                View view2 = dialogBinding2 != null ? dialogBinding2.infoLayout : null;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                DialogBinding dialogBinding3 = fragment.binding;
                View view3 = dialogBinding3 != null ? dialogBinding3.progressLayout : null;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
                UpdateManager updateManager = fragment.updateManager;
                if (updateManager != null) {
                    String str = fragment.downloadUrl;
                    Intrinsics.checkNotNull(str);
                    // triggers class initialization
                    CoroutineDispatcher defaultDispatcher = Dispatchers.Default;
                    CoroutineHelper.launch(ScopeFactory.create(MainDispatcherHolder.dispatcher), null, new DownloadJob(updateManager, str, null), 3);
                    return;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter("this$0", fragment);
                UpdateManager updateManager2 = fragment.updateManager;
                if (updateManager2 != null) {
                    try {
                        int i = Build.VERSION.SDK_INT;
                        Uri apkUri = updateManager2.apkUri;
                        Intent intent = i >= 29 ? new Intent("android.intent.action.INSTALL_PACKAGE") : new Intent("android.intent.action.VIEW");
                        if (i >= 29) {
                            intent.setData(apkUri);
                            intent.setFlags(1);
                        } else {
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        }
                        updateManager2.activity.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Function1 function1 = updateManager2.onError;
                        if (function1 != null) {
                            function1.invoke(e);
                            return;
                        }
                        return;
                    }
                }
                break;
        }
    }
}
