package app.ui;

import android.content.Intent;
import android.os.Build;
import android.telephony.SubscriptionManager;

/**
 * Intent that opens the system APN settings as its own task.
 */
public final class ApnSettingsIntent extends Intent
{
    public ApnSettingsIntent()
    {
        super("android.settings.APN_SETTINGS");
        // A new task, so this intent can be started from outside an activity.
        this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.putExtra(":settings:show_fragment_as_subsetting", true);
        // The default data subscription id requires API 24, so older versions open the settings
        // without sub_id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.putExtra("sub_id", SubscriptionManager.getDefaultDataSubscriptionId());
        }
    }
}
