package app.ui;

import android.content.Intent;
import android.net.VpnService;
import android.text.Spanned;
import android.widget.TextView;

import androidx.lifecycle.f0_2;

import c9.b1_2;

import app.config2.TextViewModel;
import app.dialogs.UpdateFragment;
import app.texts.ConfigTexts;
import app.vpn.VpnController;

import com.quatanix.presenter.MainActivity;

/**
 * Observer with two uses: kind 0 reacts to a MainActivity boolean state, and any other kind shows
 * the download text on an UpdateFragment.
 */
public final class EventObserver implements f0_2 {
    public final int kind;

    public final Object target;

    public EventObserver(int kind, Object obj){
        this.kind = kind;
        this.target = obj;
    }


    @Override
    public final void a(Object obj) {
        switch (kind){
            case 0 ->{
                boolean booleanValue = b1_2.g((Boolean) obj, Boolean.TRUE);

                if (booleanValue) {

                    MainActivity activity = (MainActivity) target;

                    activity.getClass();
                    // The condition is fixed, so a TRUE state always triggers actionEvent and
                    // never reaches the permission prompt.
                    if (true){
                       VpnController.trigger(null,activity.getStatusViewModel().actionEvent);
                    }else {
                        Intent prepareIntent = VpnService.prepare(activity);
                        if (prepareIntent != null) {
                            activity.vpnPermissionLauncher.B0(prepareIntent);
                        } else {
                            activity.refreshData();
                        }
                    }

                } else {

                    MainActivity activity = (MainActivity) target;
                    activity.getClass();
                    if (false){
                        VpnController.trigger(null,activity.getStatusViewModel().actionEvent);
                    }else {
                        // If prepare returns an Intent the user must first grant VPN permission;
                        // null means permission is already held, so data refreshes straight away.
                        Intent prepareIntent = VpnService.prepare(activity);
                        if (prepareIntent != null) {
                            activity.vpnPermissionLauncher.B0(prepareIntent);
                        } else {
                            activity.refreshData();
                        }
                    }

                    // Removes this observer after it runs once, so later state changes are not
                    // handled.
                    activity.getVpnViewModel().stateData.i(this);
                }
            }
            default ->{
                ConfigTexts texts = (ConfigTexts) obj;
                UpdateFragment fragment = (UpdateFragment) target;

                TextView textView = null;


                Spanned spanned = null;
                // A null binding or status view skips setting the text; a null texts sets the text
                // to null.
                if(fragment.binding !=  null){
                    textView = fragment.binding.statusText;
                }
                if (textView != null) {
                    if(texts != null){
                        String value = texts.getText("LBL_APP_UPDATE_DOWNLOADING", "BAIXANDO ATUALIZAÇÃO").value;
                        spanned = androidx.activity.e_2.k("value", value, value, "fromHtml(...)");
                    }

                    textView.setText(spanned);
                }

                ((TextViewModel) fragment.updateViewModel.getValue()).textListData.i(this);
            }
        }
    }
}
