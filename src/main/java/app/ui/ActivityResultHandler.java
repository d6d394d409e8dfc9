package app.ui;

import androidx.activity.result.b_2;
import androidx.activity.result.c_2;

import app.ui3.Event;
import app.vpn.VpnController;

import c9.b1_2;

import com.quatanix.presenter.MainActivity;

/**
 * Receives activity results; kind 0 handles the VPN permission result and any other kind handles
 * the notification permission result.
 */
public final class ActivityResultHandler implements c_2 {
    public final int kind;

    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int kind){
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void a(Object obj) {
        switch (kind){
            case 0 ->{
                b_2 result = (b_2) obj;
                int i = MainActivity.DEFAULT_INT;
                b1_2.m("this$0", activity);
                // A result code of -1 means the permission was granted, so data is refreshed; 0
                // means it was cancelled, so selectionCount is triggered.
                if (result.s == -1) {
                    activity.refreshData();
                }
                if (result.s == 0) {
                    VpnController.trigger(null, activity.getConfigViewModel().selectionCount);

                }
            }
            default ->{
                Boolean bool = (Boolean) obj;
                int i = MainActivity.DEFAULT_INT;
                b1_2.m("this$0", activity);
                // Only an explicit FALSE shows the error; a null result shows nothing.
                if (b1_2.g(bool, Boolean.FALSE)) {
                    activity.showErrorToast(new Event("Permissão de notificação negada"));
                }
            }
        }

    }
}
