/*
 * Fragment behind the in-app update prompt: it inflates the update layout, hands its root to a
 * non-cancelable BaseDialog and keeps the dialog hidden until the app config shows a version that
 * differs from the installed one. onViewCreated creates the ApkDownloader, binds both view models
 * and registers callbacks, so that download progress, size, errors and completion update this
 * fragment. The dialog, binding, download url and downloader are public fields that
 * UpdateCheckCallback and UpdateClickListener read and write.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.config2.AppConfigViewModel;
import app.config2.TextViewModel;

import app.di2.ServiceProvider;

import app.ui.LazyInitializer;
import app.ui.ValueObserver;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import com.portalnet.vpn.BR;
import com.portalnet.vpn.databinding.DialogAppUpdateBinding;
import com.portalnet.vpn.databinding.DialogAppUpdateBindingImpl;

import kotlin.LazyKt;

import app.updater.ApkDownloader;

public final class UpdateFragment extends Fragment {
    /**
     * Created in onViewCreated; shown by UpdateCheckCallback and dismissed by the close button.
     */
    public BaseDialog dialog;
    public DialogAppUpdateBinding binding;
    /**
     * Url of the APK to download, or null when no update is offered; set by UpdateCheckCallback
     * action 0.
     */
    public String downloadUrl;
    /**
     * A new downloader each time the view is created, bound to the hosting activity.
     */
    public ApkDownloader updateManager;
    public final Lazy appViewModel;
    public final Lazy updateViewModel;

    public UpdateFragment() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.appViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 5));
        this.updateViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 6));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.updateManager = new ApkDownloader(requireActivity());
        DialogAppUpdateBinding dialogBinding = this.binding;
        if (dialogBinding != null) {
            // stores the view model on the binding, marks it dirty and requests a rebind
            AppConfigViewModel appConfigViewModel = (AppConfigViewModel) this.appViewModel.getValue();
            // The cast assumes the binding is a DialogAppUpdateBindingImpl; the view model is set
            // on its field directly rather than through a setter.
            DialogAppUpdateBindingImpl bindingImpl = (DialogAppUpdateBindingImpl) dialogBinding;
            bindingImpl.mAppConfigViewModel = appConfigViewModel;
            synchronized (bindingImpl) {
                bindingImpl.mDirtyFlags |= 8L;
            }
            bindingImpl.notifyPropertyChanged(BR.appConfigViewModel);
            bindingImpl.requestRebind();
        }
        DialogAppUpdateBinding dialogBinding2 = this.binding;
        if (dialogBinding2 != null) {
            dialogBinding2.setTextViewModel((TextViewModel) this.updateViewModel.getValue());
        }
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding != null) {
            // With a lifecycle owner set, LiveData-bound expressions in the layout refresh while
            // the view is active.
            viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        }
        // The dialog is created even with no binding, but it only gets content and the rest of the
        // setup when the binding has a root.
        BaseDialog baseDialog = new BaseDialog(requireContext());
        this.dialog = baseDialog;
        ViewDataBinding dialogBinding3 = this.binding;
        if (dialogBinding3 != null) {
            View root = dialogBinding3.getRoot();
            if (root != null) {
                baseDialog.setContentView(root);
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    // Back presses and outside taps leave the dialog open; the close button
                    // dismisses it explicitly.
                    dialog.setCancelable(false);
                }
                LiveData configList = ((AppConfigViewModel) this.appViewModel.getValue()).getConfigList();
                LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
                UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this, 0);
                // Each config emission reruns the version check, which sets downloadUrl and shows
                // the dialog when an update is found.
                configList.observe(lifecycleOwner, new ValueObserver(3, updateCheckCallback));
                ApkDownloader updateManager = this.updateManager;
                if (updateManager != null) {
                    // Actions 1, 2 and 3 route progress to the percent text and bar, errors to the
                    // error text, and the start value to the size text.
                    updateManager.onProgress = new UpdateCheckCallback(this, 1);
                }
                ApkDownloader updateManager2 = this.updateManager;
                if (updateManager2 != null) {
                    updateManager2.onError = new UpdateCheckCallback(this, 2);
                }
                ApkDownloader updateManager3 = this.updateManager;
                if (updateManager3 != null) {
                    updateManager3.onStart = new UpdateCheckCallback(this, 3);
                }
                ApkDownloader updateManager4 = this.updateManager;
                if (updateManager4 != null) {
                    updateManager4.onComplete = new ServiceProvider(11, this);
                }
                DialogAppUpdateBinding dialogBinding4 = this.binding;
                if (dialogBinding4 != null) {
                    View closeButton = dialogBinding4.closeButton;
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new UpdateClickListener(this, 0));
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the parent; a null binding makes the fragment return no
        // view.
        this.binding = (DialogAppUpdateBinding) DataBindingUtil.inflate(layoutInflater, com.portalnet.vpn.R.layout.dialog_app_update, viewGroup, false);
        DialogAppUpdateBinding dialogBinding = this.binding;
        if (dialogBinding != null) {
            return dialogBinding.getRoot();
        }
        return null;
    }
}
