/*
 * Shows a one-time external message stored in the "message" shared preferences. onCreateView
 * inflates the binding. onViewCreated wraps it in a MessageDialog with the extra view hidden,
 * binds AppConfigViewModel, opens the preferences and observes the config list through a
 * DispatchHandler given this fragment. On each onStart, a stored title and message are shown
 * through showExternalMessage with an optional image URL, and then all three keys are removed.
 * onStart depends on the dialog and preferences that onViewCreated sets, and the fragment
 * lifecycle calls onViewCreated before onStart.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.config2.AppConfigViewModel;
import app.di2.DispatchHandler;
import app.ui.LazyInitializer;
import app.ui.ValueObserver;
import com.portalnet.vpn.databinding.DialogBinding;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalMessageFragment extends Fragment {
    /**
     * Set in onCreateView. Each read checks it and throws UninitializedPropertyAccessException
     * naming the field if it is still unset.
     */
    public DialogBinding binding;
    public final Lazy dialogViewModel;
    /**
     * Built once per view in onViewCreated and reused for every message shown.
     */
    public MessageDialog dialog;
    public final Lazy textViewModel;
    /**
     * Opened in onViewCreated; onStart reads the EXTERNAL_* keys from it and clears them.
     */
    public SharedPreferences sharedPreferences;

    public ExternalMessageFragment() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.NONE;
        this.dialogViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 27));
        this.textViewModel = LazyKt.lazy(lazyThreadSafetyMode, new LazyInitializer(this, 28));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        Context requireContext = requireContext();
        DialogBinding fragmentBinding = this.binding;
        if (fragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MessageDialog messageDialog = new MessageDialog(requireContext, fragmentBinding);
        this.dialog = messageDialog;
        // The dialog is prepared right after it is built, before any message can reach it; GONE
        // below also removes the extra view from layout, not just from sight.
        messageDialog.showContentText();
        MessageDialog messageDialog2 = this.dialog;
        if (messageDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        messageDialog2.binding.extraView.setVisibility(View.GONE);
        DialogBinding fragmentBinding2 = this.binding;
        if (fragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Lazy lazy = this.dialogViewModel;
        fragmentBinding2.setViewModel((AppConfigViewModel) lazy.getValue());
        fragmentBinding2.setLifecycleOwner(getViewLifecycleOwner());
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("message", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.sharedPreferences = sharedPreferences;
        LiveData liveData = ((AppConfigViewModel) lazy.getValue()).getConfigList();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        DispatchHandler dispatchHandler = new DispatchHandler(8, this);
        // LiveData delivers only once the view lifecycle is STARTED, which follows onViewCreated,
        // so the dialog and preferences fields are set before the handler can run.
        liveData.observe(viewLifecycleOwner, new ValueObserver(10, dispatchHandler));
    }

    /**
     * Fills title, message and image in that order, then shows the dialog. Each step rereads the
     * field and throws UninitializedPropertyAccessException if onViewCreated has not run. imageUrl
     * may be null, since onStart passes it without a check.
     */
    public final void showExternalMessage(String title, String message, String imageUrl) {
        MessageDialog messageDialog = this.dialog;
        if (messageDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        messageDialog.setTitle(title);
        MessageDialog messageDialog2 = this.dialog;
        if (messageDialog2 != null) {
            messageDialog2.setMessage(message);
            MessageDialog messageDialog3 = this.dialog;
            if (messageDialog3 != null) {
                messageDialog3.loadImage(imageUrl);
                MessageDialog messageDialog4 = this.dialog;
                if (messageDialog4 != null) {
                    messageDialog4.show();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialog");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        DialogBinding inflated = DialogBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        View view = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // The outer check skips everything when no dialog was built. A showing dialog is cancelled
        // so it does not stay on screen after the view is gone.
        if (this.dialog != null) {
            MessageDialog messageDialog = this.dialog;
            if (messageDialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialog");
                throw null;
            } else if (messageDialog.isShowing()) {
                MessageDialog messageDialog2 = this.dialog;
                if (messageDialog2 != null) {
                    messageDialog2.cancel();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialog");
                    throw null;
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // A missing key reads as null.
        String title = sharedPreferences.getString("EXTERNAL_TITLE_KEY", null);
        SharedPreferences sharedPreferences2 = this.sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        String message = sharedPreferences2.getString("EXTERNAL_MESSAGE_KEY", null);
        SharedPreferences sharedPreferences3 = this.sharedPreferences;
        if (sharedPreferences3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        String imageUrl = sharedPreferences3.getString("EXTERNAL_IMAGE_KEY", null);
        // Both title and message must be present. For example, a stored title with no message
        // shows nothing and leaves every key in place; a title and message with no image show the
        // dialog with a null imageUrl.
        if (title != null && message != null) {
            showExternalMessage(title, message, imageUrl);
            SharedPreferences sharedPreferences4 = this.sharedPreferences;
            if (sharedPreferences4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // Removing the keys after showing means the next onStart finds no title and shows
            // nothing again. apply updates the in-memory values at once and writes to disk in the
            // background, so the next read already sees each removal.
            sharedPreferences4.edit().remove("EXTERNAL_TITLE_KEY").apply();
            SharedPreferences sharedPreferences5 = this.sharedPreferences;
            if (sharedPreferences5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            sharedPreferences5.edit().remove("EXTERNAL_MESSAGE_KEY").apply();
            SharedPreferences sharedPreferences6 = this.sharedPreferences;
            if (sharedPreferences6 != null) {
                sharedPreferences6.edit().remove("EXTERNAL_IMAGE_KEY").apply();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
        }
    }
}
