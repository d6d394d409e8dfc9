/*
 * Click handler for the update dialog's three buttons, with the action chosen at construction: 0
 * closes the dialog, 1 starts downloading the offered APK and 2 launches the system installer for
 * the downloaded file. UpdateFragment attaches action 0 to the close button, and
 * UpdateCheckCallback attaches 1 and 2 to the update and install buttons once an update url is
 * known. Actions 1 and 2 do nothing when the fragment has no downloader.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import app.config2.TextViewModel;

import app.ui.EventObserver;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;


import com.portalnet.vpn.databinding.DialogAppUpdateBinding;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;


import app.updater.DownloadCoroutine;
import app.updater.ApkDownloader;

public final class UpdateClickListener implements View.OnClickListener {

    public final int action;
    public final UpdateFragment fragment;

    public UpdateClickListener(UpdateFragment updateFragment, int actionId) {
        action = actionId;
        fragment = updateFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        UpdateFragment fragment = this.fragment;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Dialog dialog = fragment.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Subscribes to the text list without a lifecycle owner, so the observer stays
                // registered after the view is destroyed until it is removed.
                Lazy lazy = fragment.updateViewModel;
                ((TextViewModel) lazy.getValue()).textListData.observeForever(new EventObserver(1, fragment));
                DialogAppUpdateBinding dialogBinding = fragment.binding;
                // Hiding the close button, with the dialog already non-cancelable, leaves no way
                // to dismiss it during the download; the info area gives way to the progress area.
                ImageView imageView = dialogBinding != null ? dialogBinding.closeButton : null;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                DialogAppUpdateBinding dialogBinding2 = fragment.binding;
                View infoLayout = dialogBinding2 != null ? dialogBinding2.infoLayout : null;
                if (infoLayout != null) {
                    infoLayout.setVisibility(View.GONE);
                }
                DialogAppUpdateBinding dialogBinding3 = fragment.binding;
                View progressLayout = dialogBinding3 != null ? dialogBinding3.progressLayout : null;
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
                ApkDownloader updateManager = fragment.updateManager;
                if (updateManager != null) {
                    String downloadUrl = fragment.downloadUrl;
                    // Throws if no url was stored; UpdateCheckCallback only wires this button
                    // after setting one.
                    Intrinsics.checkNotNull(downloadUrl);
                    // Starts the download on a new main-dispatcher scope that is not kept
                    // anywhere, so nothing here cancels it.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DownloadCoroutine(updateManager, downloadUrl).execute(continuation));
                    return;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ApkDownloader updateManager2 = fragment.updateManager;
                if (updateManager2 != null) {
                    try {
                        int sdkInt = Build.VERSION.SDK_INT;
                        Uri apkUri = updateManager2.apkUri;
                        // From Android Q the installer intent takes only the data uri; older
                        // versions use a view intent with the APK MIME type.
                        Intent intent = sdkInt >= Build.VERSION_CODES.Q ? new Intent(Intent.ACTION_INSTALL_PACKAGE) : new Intent(Intent.ACTION_VIEW);
                        if (sdkInt >= Build.VERSION_CODES.Q) {
                            intent.setData(apkUri);
                            // setFlags replaces all flags, so the read grant is the only flag set.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            // The content:// URI of the FileProvider needs the read grant here too.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // Started from the downloader's context rather than the clicked view's.
                        updateManager2.context.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        // Any failure to start, such as no activity handling the intent, goes to
                        // onError; UpdateFragment points it at UpdateCheckCallback action 2, which
                        // shows the message.
                        Function1 onError = updateManager2.onError;
                        if (onError != null) {
                            onError.invoke(e);
                            return;
                        }
                        return;
                    }
                }
                break;
        }
    }
}
