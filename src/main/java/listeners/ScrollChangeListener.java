package listeners;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

import app.dialogs.ConfigDialogFragment;

/**
 * Keeps the config dialog's scroll offset in the "scroll_position" preferences, which
 * ConfigDialogFragment restores when the dialog is built again. Kind 1 is the config dialog.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    public final int kind;
    public final ConfigDialogFragment fragment;

    public ScrollChangeListener(int kind, ConfigDialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Written on every scroll event and saved asynchronously by apply(), so the last offset
        // wins; requireActivity throws when the fragment is detached.
        fragment.requireActivity().getSharedPreferences("scroll_position", Context.MODE_PRIVATE).edit()
                .putInt("scroll_position_x", scrollX)
                .putInt("scroll_position_y", scrollY)
                .apply();
    }
}
