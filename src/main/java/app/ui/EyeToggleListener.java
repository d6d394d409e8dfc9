/*
 * Toggles password visibility on the settings form. Mode 0 acts on passwordInput and
 * passwordToggle; any other mode acts on secondPasswordInput and secondPasswordToggle. Each click
 * runs three steps in order: flip the field's input type, move the cursor to the end, then set the
 * eye icon from the new type. Every step re-reads fragment.binding and skips itself when the
 * binding or view is null, so a click after the view is destroyed changes nothing.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.portalnet.vpn.databinding.FragmentConfigBinding;

import kotlin.jvm.internal.Intrinsics;

import com.portalnet.vpn.R;

public final class EyeToggleListener implements View.OnClickListener {
    public final int mode;


    public final SettingsFragment fragment;

    public EyeToggleListener(SettingsFragment settingsFragment, int mode){

        this.mode = mode;
        this.fragment = settingsFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (mode){
            case 0 ->{
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentConfigBinding binding = fragment.binding;
                TextView passwordInput = binding != null ? binding.passwordInput : null;
                if (passwordInput != null) {
                    TextView current;
                    // hidden is read before the change. A field in any type other than 129,
                    // including 145 or a plain text type, is set to 129.
                    boolean hidden = binding != null && (current = binding.passwordInput) != null && current.getInputType() == 129;
                    // 129 hides the password, 145 shows it
                    passwordInput.setInputType(hidden ? 145 : 129);
                }
                FragmentConfigBinding binding2 = fragment.binding;
                EditText editText;
                if (binding2 != null && (editText = binding2.passwordInput) != null) {
                    CharSequence charSequenceText = editText.getText();
                    if (charSequenceText != null) {
                        // The cursor goes after the last character; with text "abc" the selection
                        // becomes 3.
                        editText.setSelection(charSequenceText.length());
                    } else {
                        // A null text returns before the icon step, so the icon keeps showing the
                        // previous state.
                        return;
                    }
                }
                FragmentConfigBinding binding3 = fragment.binding;
                ImageView imageView = binding3 != null ? binding3.passwordToggle : null;
                if (imageView != null) {
                    TextView shown;
                    // The icon follows the type set above: 129 gives ic_eye, any other type gives
                    // ic_eye_slash.
                    imageView.setImageResource(binding3 != null && (shown = binding3.passwordInput) != null && shown.getInputType() == 129 ? R.drawable.ic_eye : R.drawable.ic_eye_slash);
                }
            }
            default ->{
                // The same three steps as mode 0, applied to the second password field and its
                // toggle.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentConfigBinding binding = fragment.binding;
                TextView passwordInput = binding != null ? binding.secondPasswordInput : null;
                if (passwordInput != null) {
                    TextView current;
                    boolean hidden = binding != null && (current = binding.secondPasswordInput) != null && current.getInputType() == 129;
                    passwordInput.setInputType(hidden ? 145 : 129);
                }
                FragmentConfigBinding binding2 = fragment.binding;
                EditText editText;
                if (binding2 != null && (editText = binding2.secondPasswordInput) != null) {
                    CharSequence text = editText.getText();
                    if (text == null) {
                        // As in mode 0, a null text skips the icon update.
                        return;
                    }
                    editText.setSelection(text.length());
                }

                FragmentConfigBinding binding3 = fragment.binding;
                ImageView imageView = binding3 != null ? binding3.secondPasswordToggle : null;
                if (imageView != null) {
                    TextView shown;
                    imageView.setImageResource(binding3 != null && (shown = binding3.secondPasswordInput) != null && shown.getInputType() == 129 ? R.drawable.ic_eye : R.drawable.ic_eye_slash);
                }
            }
        }

    }
}
