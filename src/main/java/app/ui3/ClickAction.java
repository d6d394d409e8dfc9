package app.ui3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;



import app.share.ShareLinkParser;

import app.config2.AppConfigViewModel;

import app.config2.ConfigUpdateCoroutineKt;
import app.config2.ConfigViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.config4.ProfileConfig;

import app.dialogs.BindingFragment;
import app.dialogs.ClearDataDialogFragment;
import app.dialogs.MessageDialog;
import app.dialogs.VpnImportFragment;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class ClickAction implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0, 1 and 2 all fall into the default
     * branch.
     */
    public final int kind;
    public final Object view;
    public final Object listener;

    public ClickAction(Object view, int kind, Object listener) {
        this.kind = kind;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                View animatedView = (View) this.view;
                View.OnClickListener listener = (View.OnClickListener) this.listener;
                Intrinsics.checkNotNullParameter(animatedView, "$view");
                Intrinsics.checkNotNullParameter(listener, "$listener");
                // Shrinks the view to 90% over 100 ms; the wrapped listener is not called here but
                // is handed to PressRelease, which runs when the animation ends, together with the
                // clicked view.
                animatedView.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setDuration(100)
                        .withEndAction(new PressRelease(animatedView, listener, view));
                return;

            case 1:
                ClearDataDialogFragment fragment = (ClearDataDialogFragment) this.view;
                MessageDialog dialog = (MessageDialog) this.listener;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$this_apply");
                AppConfigViewModel appConfigViewModel = (AppConfigViewModel) fragment.sharedViewModel.getValue();
                // The posted Event carries null content, so observers get a fresh, unhandled event
                // that holds no value.
                appConfigViewModel.username.postValue(new Event(null));
                dialog.dismiss();
                return;

            case 2:
                VpnImportFragment importFragment = (VpnImportFragment) this.view;
                MessageDialog importDialog = (MessageDialog) this.listener;
                Intrinsics.checkNotNullParameter(importFragment, "this$0");
                Intrinsics.checkNotNullParameter(importDialog, "$this_apply");
                int importFlag = VpnImportFragment.defaultFlag;
                String importLink = importFragment.getImportLink();
                String payload = null;
                if (importLink != null) {
                    payload = StringsKt.replace(importLink, "vpn://", "", false);
                }
                if (payload != null) {
                    ShareLinkParser shareLinkParser = new ShareLinkParser(payload, 0);
                    ConfigViewModel configViewModel = (ConfigViewModel) importFragment.appViewModel.getValue();
                    boolean valid = true;
                    try {
                        // parse may throw. Any exception skips the launch and publish below, posts
                        // the error message and leaves the dialog open.
                        ProfileConfig importedProfile = shareLinkParser.parse();
                        // The update coroutine runs asynchronously in the view model scope, so
                        // publishProfile and the success message are posted without waiting for
                        // it.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(configViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ConfigUpdateCoroutineKt.configUpdateCoroutine(configViewModel, importedProfile, continuation));
                        configViewModel.publishProfile(importedProfile);
                        configViewModel.messageEventLiveData.postValue(new Event("LBL_CONFIG_UPDATED"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        configViewModel.errorEventLiveData.postValue(new Event("Não foi possível importar a configuração"));
                        valid = false;
                    }
                    // Runs only on success: it closes the dialog, overwrites the clipboard with
                    // empty plain text and clears the data URI of the activity's launching intent.
                    if (valid) {
                        importDialog.dismiss();
                        ClipboardManager clipboardManager = importFragment.clipboardManager;
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                            importFragment.requireActivity().getIntent().setData(null);
                        } else {
                            // If clipboardManager was never initialised, this throws
                            // UninitializedPropertyAccessException after the dialog has already
                            // been dismissed.
                            Intrinsics.throwUninitializedPropertyAccessException("clipboardManager");
                            throw null;
                        }
                    }
                }
                return;

            default:
                BindingFragment bindingFragment = (BindingFragment) this.view;
                MessageDialog confirmDialog = (MessageDialog) this.listener;
                Intrinsics.checkNotNullParameter(bindingFragment, "this$0");
                Intrinsics.checkNotNullParameter(confirmDialog, "$this_with");
                BindingFragment.startVpnConnection(bindingFragment);
                confirmDialog.dismiss();
                return;
        }
    }
}
