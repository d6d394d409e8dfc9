package app.ui;

import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Turns the form's icon while the form is busy; each turn starts the next, until DispatchHandler
 * cancels the animation when the form is enabled again.
 */
public final class BusyAnimation implements Runnable {
    public final SettingsFragment fragment;

    public BusyAnimation(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View icon = fragment.binding != null ? fragment.binding.icon : null;
        if (icon != null) {
            icon.animate().rotationBy(360f).setDuration(1000L).setInterpolator(new LinearInterpolator()).withEndAction(this);
        }
    }
}
