/*
 * Fragment that inflates the shared dialog layout and drives a MessageDialog from view-model data.
 * onCreateView inflates the binding; onViewCreated binds the config view model, builds the dialog
 * around that binding's root, and subscribes observers for the config list, the text list and the
 * local IP info, all tied to the view lifecycle. Two of these observers share one mutable flag,
 * and closing the dialog stops any stored download worker.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.bridge.Worker;

import app.config2.AppConfigViewModel;
import app.config2.VpnViewModel;
import app.config2.TextViewModel;

import app.di2.DispatchHandler;

import app.ui.LazyInitializer;
import app.ui.ValueObserver;

import callbacks.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import com.portalnet.vpn.databinding.DialogBinding;

import kotlin.LazyKt;

import app.model.ImportConfig;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class MessageFragment extends Fragment {
    public ImportConfig updater;
    /**
     * Download worker stopped by DismissListener action 0 when the dialog closes; null means there
     * is nothing to stop.
     */
    public Worker download;
    public MessageDialog dialog;
    public DialogBinding binding;
    public final Lazy appViewModel;
    public final Lazy dialogViewModel;
    public final Lazy updateViewModel;
    public final Lazy settingsViewModel;
    public final Lazy progressViewModel;

    public MessageFragment() {
        // NONE mode skips locking, so each of these view models must be first read from a single
        // thread, here the main thread during lifecycle callbacks.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.appViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 7));
        this.dialogViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 8));
        this.updateViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 9));
        this.settingsViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 10));
        this.progressViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 11));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Mutable flag starting at true; the config-list handler and the local-IP callback receive
        // the same reference, so a change made by either is seen by the other.
        BooleanRef booleanRef = new BooleanRef();
        booleanRef.element = true;
        Lazy lazy = this.dialogViewModel;
        LiveData data = ((AppConfigViewModel) lazy.getValue()).getConfigList();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        DispatchHandler checkUserFlagObserver = new DispatchHandler(3, booleanRef);

        data.observe(viewLifecycleOwner, new ValueObserver(4, checkUserFlagObserver));
        DialogBinding fragmentBinding = this.binding;
        if (fragmentBinding != null) {
            fragmentBinding.setViewModel((AppConfigViewModel) lazy.getValue());
            fragmentBinding.setLifecycleOwner(getViewLifecycleOwner());
        }
        Context context = requireContext();
        DialogBinding fragmentBinding2 = this.binding;
        // Without a binding the method stops here: the config-list observer is already registered,
        // but no dialog and no other observer is created.
        if (fragmentBinding2 == null) {
            return;
        }
        // The dialog uses the root view inflated in onCreateView as its content.
        MessageDialog messageDialog = new MessageDialog(context, fragmentBinding2);
        messageDialog.binding.extraView.setVisibility(View.GONE);
        messageDialog.setOnDismissListener(new DismissListener(0, this));
        this.dialog = messageDialog;
        Lazy lazy2 = this.updateViewModel;
        LiveData textListData = ((TextViewModel) lazy2.getValue()).textListData;
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        DispatchHandler dispatchHandler = new DispatchHandler(4, this);
        textListData.observe(lifecycleOwner, new ValueObserver(4, dispatchHandler));

        Lazy lazy3 = this.progressViewModel;
        LiveData localIpInfo = ((VpnViewModel) lazy3.getValue()).localIpInfo;
        LifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
        ResultCallback checkUserCallback = new ResultCallback(this, 2, booleanRef);

        localIpInfo.observe(lifecycleOwner2, new ValueObserver(4, checkUserCallback));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the parent; the returned view is null only when inflation
        // yields no binding.
        this.binding = (DialogBinding) DataBindingUtil.inflate(layoutInflater, com.portalnet.vpn.R.layout.dialog, viewGroup, false);
        DialogBinding fragmentBinding = this.binding;
        return fragmentBinding != null ? fragmentBinding.getRoot() : null;
    }
}
