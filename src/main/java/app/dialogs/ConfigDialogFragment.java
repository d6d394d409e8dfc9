/*
 * Builds the configuration dialog. onCreateView inflates the dialog_config data binding without a
 * parent. onViewCreated binds four view models to it, makes its root the content of a BaseDialog
 * and stores that dialog. The scroll view is returned to the position saved in the activity's
 * scroll_position preferences once layout has run, and a ScrollChangeListener is attached to it.
 * Three LiveData streams drive DialogVisibilityHandler instances that show or hide the stored
 * dialog, and onDestroyView cancels it if it is showing.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.VpnViewModel;
import app.config2.TextViewModel;
import app.ui.LazyInitializer;
import app.ui.ValueObserver;
import com.portalnet.vpn.databinding.DialogConfigBinding;
import com.portalnet.vpn.databinding.DialogConfigBindingImpl;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import listeners.ScrollChangeListener;

public final class ConfigDialogFragment extends Fragment {
    public DialogConfigBinding binding;
    /**
     * Resolved as ConfigViewModel. It is the binding's view model and the source of the
     * showConfigListEvent and loadingState streams.
     */
    public final Lazy uiViewModel;

    public BaseDialog dialog;
    /**
     * Resolved as TextViewModel and only bound to the layout here.
     */
    public final Lazy helperViewModel;
    /**
     * Resolved as VpnViewModel and only bound to the layout here.
     */
    public final Lazy loggerViewModel;
    /**
     * Resolved as AppConfigViewModel; it is bound to the layout and its username stream closes the
     * dialog.
     */
    public final Lazy settingsViewModel;

    public ConfigDialogFragment() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        // All four use LazyThreadSafetyMode.NONE, so none takes a lock; they are first read in
        // onViewCreated on the main thread.
        this.uiViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 14));
        this.settingsViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 15));
        this.helperViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 16));
        this.loggerViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 17));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        DialogConfigBinding dialogConfigBinding = this.binding;
        Lazy lazy = this.uiViewModel;
        if (dialogConfigBinding != null) {
            // sets the view model on the binding and marks it for rebinding
            ConfigViewModel configViewModel = (ConfigViewModel) lazy.getValue();
            DialogConfigBindingImpl dialogConfigBindingImpl = (DialogConfigBindingImpl) dialogConfigBinding;
            dialogConfigBindingImpl.mViewModel = configViewModel;
            // The lock is the binding object itself, the monitor generated bindings hold while
            // reading and clearing their dirty flags, so setting the bit cannot interleave with a
            // pending rebind.
            synchronized (dialogConfigBindingImpl) {
                dialogConfigBindingImpl.mDirtyFlags |= 8L;
            }
            dialogConfigBindingImpl.notifyPropertyChanged(3);
            dialogConfigBindingImpl.requestRebind();
            dialogConfigBinding.setSettingsViewModel((AppConfigViewModel) this.settingsViewModel.getValue());
            dialogConfigBinding.setLoggerViewModel((VpnViewModel) this.loggerViewModel.getValue());
            dialogConfigBinding.setHelperViewModel((TextViewModel) this.helperViewModel.getValue());
            dialogConfigBinding.setLifecycleOwner(getViewLifecycleOwner());
        }
        BaseDialog dialog = new BaseDialog(requireContext());
        ViewDataBinding viewDataBinding = this.binding;
        // The dialog is already built at this point. If the binding or its root is null, the
        // dialog is discarded, this.dialog stays unset and no observers are registered.
        if (viewDataBinding != null) {
            View root = viewDataBinding.getRoot();
            if (root != null) {
                dialog.setContentView(root);
                this.dialog = dialog;
                // Read from the activity's preferences, not the fragment's context. Both keys
                // default to 0, so on first use the view starts at the top left.
                SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("scroll_position", Context.MODE_PRIVATE);
                int scrollX = sharedPreferences.getInt("scroll_position_x", 0);
                int scrollY = sharedPreferences.getInt("scroll_position_y", 0);
                DialogConfigBinding dialogConfigBinding2 = this.binding;
                if (dialogConfigBinding2 != null) {
                    View scrollView = dialogConfigBinding2.scrollView;
                    if (scrollView != null) {
                        // Posted so it runs after the pending layout pass. NestedScrollView clamps
                        // scrollTo to its content size, and before layout that size is zero, which
                        // would pin the view at 0,0.
                        scrollView.post(new ScrollRestoreRunnable(this, scrollX, scrollY));
                    }
                }
                DialogConfigBinding dialogConfigBinding3 = this.binding;
                if (dialogConfigBinding3 != null) {
                    NestedScrollView nestedScrollView = dialogConfigBinding3.scrollView;
                    if (nestedScrollView != null) {
                        // The listener receives this fragment rather than any coordinates; a view
                        // holds only one scroll-change listener, so it replaces any earlier one.
                        nestedScrollView.setOnScrollChangeListener(new ScrollChangeListener(1, this));
                    }
                }
                LiveData showConfigListEvent = ((ConfigViewModel) lazy.getValue()).showConfigListEvent;
                // Observers bound to the view lifecycle receive values only from STARTED on and
                // are removed when the view is destroyed. Each recreated view therefore registers
                // fresh ones without duplicates.
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                DialogVisibilityHandler dialogVisibilityHandler = new DialogVisibilityHandler(this, 0);
                // Mode 0 shows the dialog on showConfigListEvent events, mode 1 hides it on loadingState
                // events, and mode 2 hides it on any username emission.
                showConfigListEvent.observe(viewLifecycleOwner, new ValueObserver(6, dialogVisibilityHandler));
                LiveData loadingState = ((ConfigViewModel) lazy.getValue()).loadingState;
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                DialogVisibilityHandler dialogVisibilityHandler2 = new DialogVisibilityHandler(this, 1);
                loadingState.observe(viewLifecycleOwner2, new ValueObserver(6, dialogVisibilityHandler2));
                LiveData username = ((AppConfigViewModel) this.settingsViewModel.getValue()).username;
                LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
                DialogVisibilityHandler dialogVisibilityHandler3 = new DialogVisibilityHandler(this, 2);
                username.observe(viewLifecycleOwner3, new ValueObserver(6, dialogVisibilityHandler3));
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent and not attached; onViewCreated later places the same root
        // into the dialog.
        DialogConfigBinding dialogConfigBinding = (DialogConfigBinding) DataBindingUtil.inflate(layoutInflater, com.portalnet.vpn.R.layout.dialog_config, null, false);
        this.binding = dialogConfigBinding;
        Intrinsics.checkNotNull(dialogConfigBinding);
        View view = dialogConfigBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Only a showing dialog is cancelled, so it is not left on screen once the view is
        // destroyed; a dialog that was never created is skipped.
        BaseDialog baseDialog = this.dialog;
        if (baseDialog != null) {
            BaseDialog dialog = baseDialog.isShowing() ? baseDialog : null;
            if (dialog != null) {
                dialog.cancel();
            }
        }
    }
}
