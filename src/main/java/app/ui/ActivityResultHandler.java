/*
 * Handles activity results for MainActivity, choosing the handling by kind. Kind 0 expects an
 * ActivityResult and either refreshes data or updates the config view model's uuid through
 * LiveDataHelper. Any other kind expects a Boolean permission answer. Each branch casts the
 * output, so the launcher's contract must match the kind; a mismatch throws ClassCastException.
 */
package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui3.Event;
import helpers.LiveDataHelper;

import kotlin.jvm.internal.Intrinsics;

import com.quatanix.presenter.MainActivity;

public final class ActivityResultHandler<O> implements ActivityResultCallback<O> {
    public final int kind;

    public final MainActivity activity;

    public ActivityResultHandler(MainActivity mainActivity, int kind){
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onActivityResult(O output) {
        switch (kind){
            case 0 ->{
                ActivityResult result = (ActivityResult) output;
                int defaultInt = MainActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A result code of -1 means the permission was granted, so data is refreshed; 0
                // means it was cancelled, so uuid is triggered.
                if (result.getResultCode() == -1) {
                    activity.refreshData();
                }
                if (result.getResultCode() == 0) {
                    LiveDataHelper.update(null, activity.getConfigViewModel().uuid);

                }
            }
            default ->{
                Boolean granted = (Boolean) output;
                int defaultInt = MainActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // areEqual only matches an actual FALSE, so a null answer shows no toast, the same
                // as TRUE.
                if (Intrinsics.areEqual(granted, Boolean.FALSE)) {
                    activity.showErrorToast(new Event("Permissão de notificação negada"));
                }
            }
        }

    }
}
