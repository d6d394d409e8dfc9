/*
 * Shows a confirmation dialog for clearing app data. onViewCreated builds it from the binding that
 * onCreateView inflates. The binding is wrapped in a MessageDialog whose cancel button is made
 * visible and wired to dismiss it. The dialog is kept in a field that the ClearDataHandler
 * instances read. Three LiveData streams feed those handlers, one per mode: mode 1 fills the
 * labels from configured texts, mode 2 shows the dialog, and mode 0 launches ResetAndRestartJob
 * and dismisses the dialog. onDestroyView cancels the dialog if it is still on screen.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.config2.AppConfigViewModel;
import app.config2.TextViewModel;
import app.ui.LazyInitializer;
import app.ui.ValueObserver;
import app.ui3.ClickAction;
import com.portalnet.vpn.databinding.DialogBinding;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewKt;

public final class ClearDataDialogFragment extends Fragment {
    /**
     * Null until onCreateView runs; onViewCreated reads it once behind a null check and once
     * through checkNotNull.
     */
    public DialogBinding binding;
    public MessageDialog dialog;
    /**
     * Cast to AppConfigViewModel wherever it is read. LazyThreadSafetyMode.NONE takes no lock, so
     * it must first be read on one thread; here that is the main-thread lifecycle callbacks.
     */
    public final Lazy sharedViewModel;
    /**
     * Cast to TextViewModel where it is read; its textListData supplies the dialog labels.
     */
    public final Lazy helperViewModel;

    public ClearDataDialogFragment() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.helperViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 12));
        this.sharedViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 13));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        DialogBinding fragmentBinding = this.binding;
        Lazy lazy = this.sharedViewModel;
        if (fragmentBinding != null) {
            fragmentBinding.setViewModel((AppConfigViewModel) lazy.getValue());
            fragmentBinding.setLifecycleOwner(getViewLifecycleOwner());
        }
        Context context = requireContext();
        DialogBinding fragmentBinding2 = this.binding;
        Intrinsics.checkNotNull(fragmentBinding2);
        MessageDialog messageDialog = new MessageDialog(context, fragmentBinding2);
        messageDialog.setSuccessListener(new ClickAction(this, 1, messageDialog));
        ButtonDismissListener buttonDismissListener = new ButtonDismissListener(messageDialog, 1);
        DialogBinding dialogBinding = messageDialog.binding;
        AppCompatButton cancelButton = dialogBinding.btnCancel;
        Intrinsics.checkNotNullExpressionValue(cancelButton, "btnCancel");
        // Forced visible here, so this dialog offers both confirm and cancel; the cancel click
        // goes to a ButtonDismissListener holding the same dialog.
        ViewKt.setVisible(cancelButton, true);
        dialogBinding.btnCancel.setOnClickListener(buttonDismissListener);
        // Stored before any observer is registered. The handlers reach the dialog only through
        // this field and skip it while it is null.
        this.dialog = messageDialog;
        LiveData username = ((AppConfigViewModel) lazy.getValue()).username;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        ClearDataHandler clearDataHandler = new ClearDataHandler(this, 0);
        // LiveData delivers values only once the view lifecycle is at least STARTED, which comes
        // after onViewCreated returns. It drops the observer when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        username.observe(viewLifecycleOwner, new ValueObserver(5, clearDataHandler));
        LiveData textListData = ((TextViewModel) this.helperViewModel.getValue()).textListData;
        LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
        ClearDataHandler clearDataHandler2 = new ClearDataHandler(this, 1);
        textListData.observe(viewLifecycleOwner2, new ValueObserver(5, clearDataHandler2));
        LiveData cleanAppEvent = ((AppConfigViewModel) lazy.getValue()).cleanAppEvent;
        LifecycleOwner viewLifecycleOwner3 = getViewLifecycleOwner();
        ClearDataHandler clearDataHandler3 = new ClearDataHandler(this, 2);
        // Mode 2 shows the dialog for cleanAppEvent events.
        cleanAppEvent.observe(viewLifecycleOwner3, new ValueObserver(5, clearDataHandler3));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = DialogBinding.inflate(layoutInflater);
        DialogBinding fragmentBinding = this.binding;
        // Throws NullPointerException right here if inflate returned null, instead of failing
        // later on getRoot.
        Intrinsics.checkNotNull(fragmentBinding);
        View view = fragmentBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Only a showing dialog is cancelled, so it is not left on screen after the fragment's
        // view is gone; a dialog that was never built is skipped.
        Dialog dialog = this.dialog;
        if (dialog != null) {
            Dialog showingDialog = dialog.isShowing() ? dialog : null;
            if (showingDialog != null) {
                showingDialog.cancel();
            }
        }
    }
}
