package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.LiveData;

import app.bridge.Worker;

import app.config2.AppConfigViewModel;
import app.config2.SystemInfoViewModel;
import app.config2.TextViewModel;

import app.di2.DispatchHandler;

import app.ui.LazyViewModel;
import app.ui.ValueObserver;

import callbacks.ResultCallback;

import checks.Intrinsics;

import core.Lazy;
import core.LazyThreadSafetyMode;

import databinding.FragmentBinding;

import helpers.CoroutineHelper;

import importer.ImportConfig;

import lambdas.BooleanRef;

public final class MessageFragment extends Fragment {
    public static final int INIT_MARKER;
    public ImportConfig updater;
    public Worker download;
    public MessageDialog dialog;
    public FragmentBinding binding;
    public final Lazy appViewModel;
    public final Lazy dialogViewModel;
    public final Lazy updateViewModel;
    public final Lazy settingsViewModel;
    public final Lazy progressViewModel;

    static {
        INIT_MARKER = 0;
    }

    public MessageFragment() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.appViewModel = CoroutineHelper.lazy(lazyThreadSafetyMode, new LazyViewModel(this, 7));
        this.dialogViewModel = CoroutineHelper.lazy(lazyThreadSafetyMode, new LazyViewModel(this, 8));
        this.updateViewModel = CoroutineHelper.lazy(lazyThreadSafetyMode, new LazyViewModel(this, 9));
        this.settingsViewModel = CoroutineHelper.lazy(lazyThreadSafetyMode, new LazyViewModel(this, 10));
        this.progressViewModel = CoroutineHelper.lazy(lazyThreadSafetyMode, new LazyViewModel(this, 11));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter("view", view);
        BooleanRef booleanRef = new BooleanRef();
        booleanRef.element = true;
        Lazy lazy = this.dialogViewModel;
        LiveData data = ((AppConfigViewModel) lazy.getValue()).getConfigList();
        FragmentViewLifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        DispatchHandler step4Observer = new DispatchHandler(3, booleanRef);

        data.observe(viewLifecycleOwner, new ValueObserver(4, step4Observer));
        FragmentBinding fragmentBinding = this.binding;
        if (fragmentBinding != null) {
            fragmentBinding.setAppConfigViewModel((AppConfigViewModel) lazy.getValue());
            fragmentBinding.setLifecycleOwner(getViewLifecycleOwner());
        }
        Context context = requireContext();
        FragmentBinding fragmentBinding2 = this.binding;
        if (fragmentBinding2 == null) {
            return;
        }
        MessageDialog messageDialog = new MessageDialog(context, fragmentBinding2);
        messageDialog.binding.extraContent.setVisibility(8);
        messageDialog.setOnDismissListener(new DismissListener(0, this));
        this.dialog = messageDialog;
        Lazy lazy2 = this.updateViewModel;
        LiveData textListData = ((TextViewModel) lazy2.getValue()).textListData;
        FragmentViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        DispatchHandler dispatchHandler = new DispatchHandler(4, this);
        textListData.observe(lifecycleOwner, new ValueObserver(4, dispatchHandler));

        Lazy lazy3 = this.progressViewModel;
        LiveData localIpInfo = ((SystemInfoViewModel) lazy3.getValue()).localIpInfo;
        FragmentViewLifecycleOwner lifecycleOwner2 = getViewLifecycleOwner();
        ResultCallback historyHandler = new ResultCallback(this, 2, booleanRef);

        localIpInfo.observe(lifecycleOwner2, new ValueObserver(4, historyHandler));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        // triggers class initialization
        int initMarker = FragmentBinding.INIT_MARKER;
        this.binding = (FragmentBinding) DataBindingUtil.inflate(layoutInflater, com.portalnet.vpn.R.layout.dialog, viewGroup);
        FragmentBinding fragmentBinding = this.binding;
        return fragmentBinding != null ? fragmentBinding.mRoot : null;
    }
}
