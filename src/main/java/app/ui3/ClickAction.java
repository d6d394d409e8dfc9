package app.ui3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import androidx.emoji2.text.n_2;

import app.share.ShareLinkParser;

import app.config2.AppConfigViewModel;
import app.config2.ConfigUpdateCoroutine;
import app.config2.ConfigViewModel;

import app.config4.ProfileConfig;

import app.dialogs.BindingFragment;
import app.dialogs.ClearDataDialogFragment;
import app.dialogs.MessageDialog;
import app.dialogs.VpnImportFragment;

import app.lang.NullChecks;

import com.bumptech.glide.f_2;

import app.coroutines.CoroutineHelper;

import app.text.StringUtils;

/**
 * One listener type serves several screens; kind picks the branch in onClick and fixes what view
 * and listener must hold, so a mismatched pair fails with a ClassCastException on click.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object view;
    public final Object listener;

    public ClickAction(Object obj, int i, Object obj2) {
        this.kind = i;
        this.view = obj;
        this.listener = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                View animatedView = (View) this.view;
                View.OnClickListener listener = (View.OnClickListener) this.listener;
                NullChecks.checkParameter("$view", animatedView);
                NullChecks.checkParameter("$listener", listener);
                // Shrinks the tapped view to 90% over 100 ms; the wrapped listener is only reached
                // from the end action, so it fires after the animation, not on touch.
                animatedView.animate()
                        .scaleX(0.9f)
                        .scaleY(0.9f)
                        .setDuration(100)
                        .withEndAction(new n_2(1, animatedView, listener, view));
                return;

            case 1:
                ClearDataDialogFragment fragment = (ClearDataDialogFragment) this.view;
                MessageDialog dialog = (MessageDialog) this.listener;
                int clearFlag = ClearDataDialogFragment.DEFAULT_FLAG;
                NullChecks.checkParameter("this$0", fragment);
                NullChecks.checkParameter("$this_apply", dialog);
                // Clearing is only requested through an event on the shared view model; the dialog
                // closes right after posting, whatever the outcome.
                AppConfigViewModel appConfigViewModel = (AppConfigViewModel) fragment.sharedViewModel.getValue();
                appConfigViewModel.clearDataEvent.post(new Event(null));
                dialog.dismiss();
                return;

            case 2:
                VpnImportFragment importFragment = (VpnImportFragment) this.view;
                MessageDialog importDialog = (MessageDialog) this.listener;
                NullChecks.checkParameter("this$0", importFragment);
                NullChecks.checkParameter("$this_apply", importDialog);
                int importFlag = VpnImportFragment.DEFAULT_FLAG;
                String replace = importFragment.getImportLink();
                String str = null;
                if (replace != null) {
                    str = StringUtils.replace(replace, "vpn://", "", false);
                }
                if (str != null) {
                    ShareLinkParser shareLinkParser = new ShareLinkParser(str, 0);
                    ConfigViewModel configViewModel = (ConfigViewModel) importFragment.appViewModel.getValue();
                    boolean valid = true;
                    try {
                        // Parse failure jumps straight to the catch, so no update is launched,
                        // nothing is published and the dialog stays open for another try.
                        ProfileConfig importedProfile = shareLinkParser.parse();
                        CoroutineHelper.launch(f_2.X(configViewModel), null, new ConfigUpdateCoroutine(configViewModel, importedProfile, null), 3);
                        configViewModel.publishProfile(importedProfile);
                        configViewModel.messageEvent.post(new Event("LBL_CONFIG_UPDATED"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        configViewModel.errorEvent.post(new Event("Não foi possível importar a configuração"));
                        valid = false;
                    }
                    // Only a successful import closes the dialog and clears both the clipboard and
                    // the activity intent data, so the same link is not offered again.
                    if (valid) {
                        importDialog.dismiss();
                        ClipboardManager clipboardManager = importFragment.clipboard;
                        if (clipboardManager != null) {
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                            importFragment.requireActivity().getIntent().setData(null);
                        } else {
                            // A null clipboard here means the fragment never set it; this throws
                            // instead of silently skipping the cleanup.
                            NullChecks.throwUninitialized("clipboardManager");
                            throw null;
                        }
                    }
                }
                return;

            default:
                BindingFragment bindingFragment = (BindingFragment) this.view;
                MessageDialog confirmDialog = (MessageDialog) this.listener;
                NullChecks.checkParameter("this$0", bindingFragment);
                NullChecks.checkParameter("$this_with", confirmDialog);
                BindingFragment.confirm(bindingFragment);
                confirmDialog.dismiss();
                return;
        }
    }
}
