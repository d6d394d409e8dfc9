/*
 * Fragment whose view is a dialog layout that it also wraps in a MessageDialog, driven by three
 * LiveData observers. onCreateView() inflates the binding; onViewCreated() binds it to the config
 * view model, creates the dialog from the same binding, and registers VpnDialogCallback for kinds
 * 0, 1 and 2. Those callbacks read the dialog field, so it must be set before the observers are
 * added. onDestroyView() cancels the dialog only if it is showing.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.config2.AppConfigViewModel;
import app.config2.TextViewModel;
import com.portalnet.vpn.databinding.DialogBinding;
import app.ui.ValueObserver;

import kotlin.jvm.internal.Intrinsics;

public final class VpnDialogFragment extends androidx.fragment.app.Fragment {

   /**
    * Assigned in onViewCreated() before any observer that reads it is registered; null before
    * that.
    */
   public MessageDialog dialog;

   /**
    * Set in onCreateView(); onViewCreated() throws if it is still null.
    */
   public DialogBinding binding;

   public static final int DEFAULT_STATE = 0;

   public final kotlin.Lazy viewModel;
   public final kotlin.Lazy connectionViewModel;

   public VpnDialogFragment() {
      super();
      // NONE skips locking, so both view models must be first read on the main thread.
      kotlin.LazyThreadSafetyMode mode = kotlin.LazyThreadSafetyMode.NONE;
      this.viewModel = kotlin.LazyKt.lazy(mode, new ViewModelSupplier(this, 3));
      this.connectionViewModel = kotlin.LazyKt.lazy(mode, new ViewModelSupplier(this, 4));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflated with no parent, so layout parameters of the layout's root are not resolved
      // against the container.
      DialogBinding inflated = DialogBinding.inflate(inflater);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      this.binding = inflated;
      View root = inflated.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
      return root;
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      DialogBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      binding.setViewModel((AppConfigViewModel) viewModel.getValue());
      // Binding to the view lifecycle stops layout LiveData updates after the view is destroyed.
      binding.setLifecycleOwner(getViewLifecycleOwner());
      Context context = this.requireContext();
      DialogBinding viewBinding = this.binding;
      if (viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      // The dialog wraps the same binding that backs the fragment's own view, so both show the
      // same views.
      this.dialog = new MessageDialog(context, viewBinding);
      this.dialog.showContentText();

      // Text list changes go to kind 0, which fills in the dialog title, message and button.
      LifecycleOwner owner = this.getViewLifecycleOwner();
      ((TextViewModel) this.connectionViewModel.getValue()).textListData.observe(owner, new ValueObserver(12, new VpnDialogCallback(this, 0)));
      // Changes to uuid go to kind 1, which shows the dialog.
      owner = this.getViewLifecycleOwner();
      ((AppConfigViewModel) viewModel.getValue()).uuid.observe(owner, new ValueObserver(12, new VpnDialogCallback(this, 1)));
      // Changes to password go to kind 2, which opens the VPN or general settings screen.
      owner = this.getViewLifecycleOwner();
      ((AppConfigViewModel) viewModel.getValue()).password.observe(owner, new ValueObserver(12, new VpnDialogCallback(this, 2)));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();

      // If the view is torn down before onViewCreated() assigned the dialog, nothing happens here.
      if (this.dialog != null) {
         Dialog current = this.dialog;
         if (current != null) {
            // A dialog that is not showing is left alone; only a visible one is cancelled.
            if (current.isShowing()) {
               current = this.dialog;
               if (current != null) {
                  current.cancel();
                  return;
               }

               Intrinsics.throwUninitializedPropertyAccessException("dialog");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
         }
      }
   }
}
