/*
 * Observes LiveData values for two kinds of target. Kind 0 watches a Boolean connection status for
 * MainActivity: TRUE fires the status view model's stopEvent. FALSE or null either launches the
 * VPN consent intent or refreshes data, then unregisters from connectionStatus, so only a non-TRUE
 * value removes the observer. Any other kind writes the downloading label from incoming
 * ConfigTexts into an UpdateFragment's status text, then unregisters from textListData.
 */
package app.ui;

import android.content.Intent;
import android.net.VpnService;
import android.text.Spanned;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.config2.TextViewModel;
import app.dialogs.UpdateFragment;
import config.ConfigTexts;
import helpers.LiveDataHelper;

import com.quatanix.presenter.MainActivity;

public final class EventObserver implements Observer {
    public final int kind;

    public final Object target;

    public EventObserver(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onChanged(Object newValue) {
        switch (kind){
            case 0 ->{
                boolean connected = Intrinsics.areEqual((Boolean) newValue, Boolean.TRUE);

                if (connected) {

                    MainActivity activity = (MainActivity) target;

                    activity.getClass();
                    // The condition is fixed, so a TRUE state always triggers stopEvent and
                    // never reaches the permission prompt.
                    if (true){
                       LiveDataHelper.update(null,activity.getStatusViewModel().stopEvent);
                    }else {
                        Intent prepareIntent = VpnService.prepare(activity);
                        if (prepareIntent != null) {
                            activity.vpnPermissionLauncher.launch(prepareIntent);
                        } else {
                            activity.refreshData();
                        }
                    }

                } else {

                    MainActivity activity = (MainActivity) target;
                    activity.getClass();
                    if (false){
                        LiveDataHelper.update(null,activity.getStatusViewModel().stopEvent);
                    }else {
                        // VpnService.prepare returns an intent only while the user has not granted
                        // this app VPN consent. Null means consent already exists, so data is
                        // refreshed at once.
                        Intent prepareIntent = VpnService.prepare(activity);
                        if (prepareIntent != null) {
                            activity.vpnPermissionLauncher.launch(prepareIntent);
                        } else {
                            activity.refreshData();
                        }
                    }

                    // removeObserver(this) matches through the equals override below, so later
                    // connectionStatus changes stop reaching this observer.
                    activity.getVpnViewModel().connectionStatus.removeObserver(this);
                }
            }
            default ->{
                ConfigTexts texts = (ConfigTexts) newValue;
                UpdateFragment fragment = (UpdateFragment) target;

                TextView textView = null;


                Spanned spanned = null;
                // binding is null before the view exists or after it is destroyed; the text is
                // then skipped, but the observer is still removed.
                if(fragment.binding !=  null){
                    textView = fragment.binding.statusText;
                }
                if (textView != null) {
                    // A null texts leaves spanned null, so setText clears the status text rather
                    // than leaving old text.
                    if(texts != null){
                        // The label's value is parsed as HTML in legacy mode, so markup in it
                        // becomes styled text.
                        String value = texts.getText("LBL_APP_UPDATE_DOWNLOADING", "BAIXANDO ATUALIZAÇÃO").value;
                        spanned = HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY);
                    }

                    textView.setText(spanned);
                }

                ((TextViewModel) fragment.updateViewModel.getValue()).textListData.removeObserver(this);
            }
        }
    }

    /**
     * One kind for one target is one observer, so registering it again while it is registered
     * adds none.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof EventObserver && ((EventObserver) other).kind == this.kind && ((EventObserver) other).target == this.target;
    }

    @Override
    public final int hashCode() {
        // Mixes kind with the target's identity hash, in agreement with equals comparing targets
        // by reference.
        return 31 * this.kind + System.identityHashCode(this.target);
    }
}
