package app.dialogs;

import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;

import app.config2.TextViewModel;

import com.portalnet.vpn.R;

import config.ConfigTexts;

/**
 * Observer of the texts that the finished update download registers (ServiceProvider kind 11): puts
 * the "download complete" text in the update dialog's status line once, then stops observing.
 */
public final class UpdateCompleteObserver implements Observer {
    public final UpdateFragment fragment;
    public final TextViewModel textViewModel;

    public UpdateCompleteObserver(UpdateFragment fragment, TextViewModel textViewModel) {
        this.fragment = fragment;
        this.textViewModel = textViewModel;
    }

    @Override
    public final void onChanged(Object newValue) {
        ConfigTexts texts = (ConfigTexts) newValue;
        // With no binding, the text is skipped, yet the observer is still removed below.
        TextView statusText = fragment.binding != null ? fragment.binding.statusText : null;
        if (statusText != null) {
            String fallback = statusText.getContext().getString(R.string.app_update_complete);
            // The string resource is used when texts is null and is passed to getText as its
            // fallback.
            String value = texts != null ? texts.getText("LBL_APP_UPDATE_DOWNLOADED", fallback).value : fallback;
            statusText.setText(HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        // Removed after the first change, so later text updates do not rewrite the status line.
        textViewModel.textListData.removeObserver(this);
    }
}
