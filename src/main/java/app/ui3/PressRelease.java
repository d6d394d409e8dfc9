package app.ui3;

import android.view.View;

/**
 * End of ClickAction's press animation: the view scales back to full size and the wrapped listener
 * gets the click.
 */
public final class PressRelease implements Runnable {
    public final View view;
    public final View.OnClickListener listener;
    public final View clicked;

    public PressRelease(View view, View.OnClickListener listener, View clicked) {
        this.view = view;
        this.listener = listener;
        this.clicked = clicked;
    }

    @Override
    public void run() {
        view.animate().scaleX(1f).scaleY(1f).setDuration(100);
        listener.onClick(clicked);
    }
}
