package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.e1_2;

import app.config2.AppConfigViewModel;
import app.config2.TextViewModel;
import app.databinding.FragmentBinding;
import app.ui.ValueObserver;

import app.rpc.core.b1_2;

/**
 * Builds a MessageDialog over its own binding and drives it from three observed values.
 */
public final class VpnDialogFragment extends androidx.fragment.app.r_2 {

   public MessageDialog dialog;

   public FragmentBinding binding;

   public static final int DEFAULT_STATE = 0;

   public final n9.c_2 viewModel;
   public final n9.c_2 connectionViewModel;

   public VpnDialogFragment() {
      super();
      n9.d_2 mode = n9.d_2.NONE;
      this.viewModel = d9.k_2.l(mode, new ViewModelSupplier(this, 3));
      this.connectionViewModel = d9.k_2.l(mode, new ViewModelSupplier(this, 4));
   }

   @Override
   public final View u(LayoutInflater inflater, ViewGroup container) {
      b1_2.m("inflater", inflater);
      FragmentBinding inflated = FragmentBinding.inflate(inflater);
      b1_2.l("inflate(...)", inflated);
      this.binding = inflated;
      View root = inflated.e;
      b1_2.l("getRoot(...)", root);
      return root;
   }

   @Override
   public final void D(View view) {
      b1_2.m("view", view);
      FragmentBinding binding = this.binding;
      if (binding == null) {
         b1_2.R("binding");
         throw null;
      }
      binding.setViewModel((AppConfigViewModel) viewModel.getValue());
      binding.m(p());
      Context context = this.M();
      FragmentBinding viewBinding = this.binding;
      if (viewBinding == null) {
         b1_2.R("binding");
         throw null;
      }
      this.dialog = new MessageDialog(context, viewBinding);
      this.dialog.showContentText();

      e1_2 owner = this.p();
      ((TextViewModel) this.connectionViewModel.getValue()).textListData.e(owner, new ValueObserver(12, new VpnDialogCallback(this, 0)));
      owner = this.p();
      ((AppConfigViewModel) viewModel.getValue()).uuid.e(owner, new ValueObserver(12, new VpnDialogCallback(this, 1)));
      owner = this.p();
      ((AppConfigViewModel) viewModel.getValue()).password.e(owner, new ValueObserver(12, new VpnDialogCallback(this, 2)));
   }

   @Override
   public final void v() {
      U = true;

      if (this.dialog != null) {
         Dialog current = this.dialog;
         if (current != null) {
            if (current.isShowing()) {
               current = this.dialog;
               if (current != null) {
                  current.cancel();
                  return;
               }

               b1_2.R("dialog");
               throw null;
            }
         } else {
            b1_2.R("dialog");
            throw null;
         }
      }
   }
}
