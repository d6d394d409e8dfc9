/*
 * Builds a MessageDialog from the inflated binding, hides its extra view and stores it, without
 * showing it here. Two observers share one AtomicBoolean that starts true. One is a
 * DispatchHandler fed by the config list; the other is a ResultCallback fed by appVersionInfo,
 * which also receives this fragment. A DismissListener given this fragment is attached to the
 * dialog, and onDestroyView cancels the dialog if it is showing.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.config2.AppConfigViewModel;
import app.config2.VpnViewModel;
import app.di2.DispatchHandler;
import app.ui.LazyInitializer;
import app.ui.ValueObserver;
import com.portalnet.vpn.databinding.DialogBinding;
import callbacks.ResultCallback;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoadingDialogFragment extends Fragment {
    public DialogBinding binding;
    /**
     * Resolved as AppConfigViewModel; it provides the config list and is bound to the layout.
     */
    public final Lazy dialogViewModel;

    public MessageDialog dialog;
    /**
     * Resolved as VpnViewModel; only its appVersionInfo stream is read.
     */
    public final Lazy settingsViewModel;

    public LoadingDialogFragment() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.dialogViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 21));
        this.settingsViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 22));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // One flag object is handed to both observers below, so a change made through one is seen
        // by the other. AtomicBoolean keeps those reads and writes consistent across threads.
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        Lazy lazy = this.dialogViewModel;
        LiveData configList = ((AppConfigViewModel) lazy.getValue()).getConfigList();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        DispatchHandler dispatchHandler = new DispatchHandler(6, atomicBoolean);
        // Registered before this.dialog is set, which still works: LiveData delivers only once the
        // view lifecycle reaches STARTED, after onViewCreated returns.
        configList.observe(viewLifecycleOwner, new ValueObserver(8, dispatchHandler));
        DialogBinding fragmentBinding = this.binding;
        if (fragmentBinding != null) {
            fragmentBinding.setViewModel((AppConfigViewModel) lazy.getValue());
            fragmentBinding.setLifecycleOwner(getViewLifecycleOwner());
        }
        Context context = requireContext();
        DialogBinding fragmentBinding2 = this.binding;
        // Throws NullPointerException if onCreateView did not set the binding.
        Intrinsics.checkNotNull(fragmentBinding2);
        MessageDialog messageDialog = new MessageDialog(context, fragmentBinding2);
        messageDialog.showContentText();
        messageDialog.binding.extraView.setVisibility(View.GONE);
        messageDialog.setOnDismissListener(new DismissListener(1, this));
        this.dialog = messageDialog;
        LiveData appVersionInfo = ((VpnViewModel) this.settingsViewModel.getValue()).appVersionInfo;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        ResultCallback resultCallback = new ResultCallback(atomicBoolean, 3, this);
        appVersionInfo.observe(viewLifecycleOwner2, new ValueObserver(8, resultCallback));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = DialogBinding.inflate(layoutInflater);
        DialogBinding fragmentBinding = this.binding;
        // A null binding leaves view null, and checkNotNull then throws rather than returning a
        // null view.
        View view = fragmentBinding != null ? fragmentBinding.getRoot() : null;
        Intrinsics.checkNotNull(view);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Only a showing dialog is cancelled, so it is not left on screen after the view is
        // destroyed.
        MessageDialog messageDialog = this.dialog;
        if (messageDialog != null) {
            MessageDialog dialog = messageDialog.isShowing() ? messageDialog : null;
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
