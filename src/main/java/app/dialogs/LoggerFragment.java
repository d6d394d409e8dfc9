/*
 * Hosts the activity_logger layout inside a BaseDialog. onCreateView inflates the data binding.
 * onViewCreated binds three view models, makes the binding's root the dialog's content and wires
 * btnClose to a ClickDispatcher holding that dialog. The dialog is stored in a field but not shown
 * here. The VpnViewModel tabState stream is observed through a DispatchHandler that receives this
 * fragment, and onDestroyView cancels the dialog if it is showing.
 */
package app.dialogs;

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
import app.config2.VpnViewModel;
import app.config2.TextViewModel;
import app.di2.DispatchHandler;
import app.ui.ClickDispatcher;
import app.ui.LazyInitializer;
import app.ui.ValueObserver;
import com.portalnet.vpn.databinding.ActivityLoggerBinding;
import com.portalnet.vpn.databinding.ActivityLoggerBindingImpl;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class LoggerFragment extends Fragment {
    public ActivityLoggerBinding binding;
    /**
     * Resolved as AppConfigViewModel and set directly on the binding implementation as its dialog
     * view model.
     */
    public final Lazy dialogViewModel;
    public BaseDialog dialog;
    /**
     * Resolved as TextViewModel and bound to the layout.
     */
    public final Lazy helperViewModel;
    /**
     * Resolved as VpnViewModel; it is bound to the layout and is the source of tabState.
     */
    public final Lazy settingsViewModel;

    public LoggerFragment() {
        LazyInitializer lazyInitializer = new LazyInitializer(this, 23);
        // LazyThreadSafetyMode.NONE takes no lock, so each lazy must first be read on one thread;
        // all are read in onViewCreated on the main thread.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        LazyKt.lazy(lazyThreadSafetyMode, lazyInitializer);
        this.dialogViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 24));
        this.helperViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 25));
        this.settingsViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 26));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ActivityLoggerBinding activityLoggerBinding = this.binding;
        // Each read of binding throws UninitializedPropertyAccessException naming the field if
        // onCreateView has not run.
        if (activityLoggerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // sets the dialog view model on the binding and marks it for rebinding
        AppConfigViewModel appConfigViewModel = (AppConfigViewModel) this.dialogViewModel.getValue();
        ActivityLoggerBindingImpl activityLoggerBindingImpl = (ActivityLoggerBindingImpl) activityLoggerBinding;
        activityLoggerBindingImpl.mDialogViewModel = appConfigViewModel;
        // Uses the binding object as the monitor, matching the lock generated bindings take for
        // their dirty flags, so the bit is not lost to a concurrent rebind.
        synchronized (activityLoggerBindingImpl) {
            activityLoggerBindingImpl.mDirtyFlags |= 8L;
        }
        activityLoggerBindingImpl.notifyPropertyChanged(1);
        activityLoggerBindingImpl.requestRebind();
        activityLoggerBinding.setSettingsViewModel((VpnViewModel) this.settingsViewModel.getValue());
        activityLoggerBinding.setHelperViewModel((TextViewModel) this.helperViewModel.getValue());
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not update.
        activityLoggerBinding.setLifecycleOwner(getViewLifecycleOwner());
        BaseDialog baseDialog = new BaseDialog(requireContext());
        ViewDataBinding viewDataBinding = this.binding;
        if (viewDataBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = viewDataBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        baseDialog.setContentView(root);
        ActivityLoggerBinding activityLoggerBinding2 = this.binding;
        if (activityLoggerBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The click handler holds the local dialog built above rather than the field, so it is
        // valid even before this.dialog is assigned.
        activityLoggerBinding2.btnClose.setOnClickListener(new ClickDispatcher(baseDialog, 1));
        this.dialog = baseDialog;
        LiveData tabState = ((VpnViewModel) this.settingsViewModel.getValue()).tabState;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        DispatchHandler dispatchHandler = new DispatchHandler(7, this);
        // Observing on the view lifecycle removes the observer when the view is destroyed, so a
        // recreated view gets one observer, not two.
        tabState.observe(viewLifecycleOwner, new ValueObserver(9, dispatchHandler));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with no parent and not attached; onViewCreated later hands the root to the
        // dialog as its content.
        ActivityLoggerBinding inflated = (ActivityLoggerBinding) DataBindingUtil.inflate(layoutInflater, com.portalnet.vpn.R.layout.activity_logger, null, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        View view = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Only a showing dialog is cancelled, so it does not remain on screen once the view is
        // gone.
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            BaseDialog dialog = baseDialog.isShowing() ? baseDialog : null;
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
