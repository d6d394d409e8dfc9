package app.dialogs;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.LiveData;

import app.config2.AppConfigViewModel;
import app.config2.TextViewModel;

import app.di2.ServiceProvider;

import app.ui.LazyViewModel;
import app.ui.ValueObserver;

import checks.Intrinsics;

import core.Lazy;
import core.LazyThreadSafetyMode;

import databinding.DialogBinding;
import databinding.DialogBindingImpl;

import helpers.CoroutineHelper;

import update.UpdateManager;

public final class UpdateFragment extends Fragment {
    public static final int INIT_MARKER;
    public BaseDialog dialog;
    public DialogBinding binding;
    public String downloadUrl;
    public UpdateManager updateManager;
    public final Lazy appViewModel;
    public final Lazy updateViewModel;

    static {
        INIT_MARKER = 0;
    }

    public UpdateFragment() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.appViewModel = CoroutineHelper.lazy(lazyThreadSafetyMode, new LazyViewModel(this, 5));
        this.updateViewModel = CoroutineHelper.lazy(lazyThreadSafetyMode, new LazyViewModel(this, 6));
    }

    @Override
    public final void onViewCreated(View view) {
        Intrinsics.checkNotNullParameter("view", view);
        this.updateManager = new UpdateManager(requireActivity());
        DialogBinding dialogBinding = this.binding;
        if (dialogBinding != null) {
            // stores the view model on the binding, marks it dirty and requests a rebind
            AppConfigViewModel appConfigViewModel = (AppConfigViewModel) this.appViewModel.getValue();
            DialogBindingImpl bindingImpl = (DialogBindingImpl) dialogBinding;
            bindingImpl.mAppConfigViewModel = appConfigViewModel;
            synchronized (bindingImpl) {
                bindingImpl.mDirtyFlags |= 8L;
            }
            bindingImpl.notifyPropertyChanged(1);
            bindingImpl.requestRebind();
        }
        DialogBinding dialogBinding2 = this.binding;
        if (dialogBinding2 != null) {
            dialogBinding2.setTextViewModel((TextViewModel) this.updateViewModel.getValue());
        }
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding != null) {
            viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        }
        BaseDialog baseDialog = new BaseDialog(requireContext());
        this.dialog = baseDialog;
        ViewDataBinding dialogBinding3 = this.binding;
        if (dialogBinding3 != null) {
            View root = dialogBinding3.mRoot;
            if (root != null) {
                baseDialog.setContentView(root);
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
                LiveData liveData = ((AppConfigViewModel) this.appViewModel.getValue()).getConfigList();
                FragmentViewLifecycleOwner lifecycleOwner = getViewLifecycleOwner();
                UpdateCheckCallback updateCheckCallback = new UpdateCheckCallback(this, 0);
                liveData.observe(lifecycleOwner, new ValueObserver(3, updateCheckCallback));
                UpdateManager updateManager = this.updateManager;
                if (updateManager != null) {
                    updateManager.onPercent = new UpdateCheckCallback(this, 1);
                }
                UpdateManager updateManager2 = this.updateManager;
                if (updateManager2 != null) {
                    updateManager2.onError = new UpdateCheckCallback(this, 2);
                }
                UpdateManager updateManager3 = this.updateManager;
                if (updateManager3 != null) {
                    updateManager3.onBytes = new UpdateCheckCallback(this, 3);
                }
                UpdateManager updateManager4 = this.updateManager;
                if (updateManager4 != null) {
                    updateManager4.onDismiss = new ServiceProvider(11, this);
                }
                DialogBinding dialogBinding4 = this.binding;
                if (dialogBinding4 != null) {
                    View view2 = dialogBinding4.closeButton;
                    if (view2 != null) {
                        view2.setOnClickListener(new UpdateClickListener(this, 0));
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter("inflater", layoutInflater);
        // triggers class initialization
        int initMarker = DialogBinding.INIT_MARKER;
        this.binding = (DialogBinding) DataBindingUtil.inflate(layoutInflater, com.portalnet.vpn.R.layout.dialog_app_update, viewGroup);
        DialogBinding dialogBinding = this.binding;
        if (dialogBinding != null) {
            return dialogBinding.mRoot;
        }
        return null;
    }
}
