package app.ui;

import android.view.View;

import app.config2.AppConfigViewModel;
import app.dialogs.BaseDialog;
import app.dialogs.ConfigDialog;
import app.dialogs.LoggerFragment;
import app.vpn.VpnController;

import c9.b1_2;

import com.quatanix.presenter.WebViewActivity;

/**
 * Click handler with three uses: kind 0 closes a WebViewActivity, kind 1 dismisses a BaseDialog,
 * and any other kind triggers ConfigDialog's mutablePassword.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;

    /**
     * The target type is wide enough to hold an activity or a dialog; each branch casts it to its
     * own type.
     */
    public  final View.OnCreateContextMenuListener target;

    public ClickDispatcher(View.OnCreateContextMenuListener onCreateContextMenuListener, int kind) {

        this.kind = kind;
        target = onCreateContextMenuListener;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0 ->{
                WebViewActivity activity = (WebViewActivity) target;
                int flag = WebViewActivity.defaultFlag;
                b1_2.m("this$0", activity);
                activity.finish();
            }
            case 1 ->{
                BaseDialog baseDialog = (BaseDialog) target;
                int i = LoggerFragment.DEFAULT_FLAG;
                b1_2.m("$this_apply", baseDialog);
                baseDialog.dismiss();
            }
            default ->{
                ConfigDialog dialog = (ConfigDialog) target;
                b1_2.m("this$0", dialog);
                int i = ConfigDialog.DEFAULT_VALUE;
                VpnController.trigger(null, ((AppConfigViewModel) dialog.configModel.getValue()).mutablePassword);
            }
        }
    }
}
