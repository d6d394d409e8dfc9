/*
 * Watches an EditText, removes every space the user types, and saves the text to UserViewModel as
 * the username, password or uuid according to host.type. When the text contains a space, the field
 * is rewritten without spaces and the method returns without saving. The rewrite fires
 * onTextChanged again with the cleaned text, and that second pass does the saving. Only
 * onTextChanged has any effect; the other two callbacks just check their argument.
 */
package app.ui3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.config2.UserViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.input.InputHost;

import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import com.portalnet.vpn.databinding.FragmentConfigBinding;

import kotlin.collections.CollectionsKt;

public final class InputWatcher implements TextWatcher {
    public final EditText editText;
    /**
     * host.target must be a FragmentConfigBinding, and host.type chooses which user field is
     * saved.
     */
    public final InputHost host;

    public InputWatcher(EditText editText, InputHost host) {
        this.editText = editText;
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "editable");
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        String text = charSequence.toString();
        boolean containsSpace = StringsKt.contains(text, " ", false);
        if (containsSpace) {
            // Splits on every single space, keeping empty parts; for example "a  b " gives ["a",
            // "", "b", ""].
            List list = StringsKt.split(charSequence.toString(), new String[]{" "}, false, 0);
            // Drop trailing empty parts before joining
            List trimmed = CollectionsKt.emptyList();
            // Walks back from the end to the last non-empty part and keeps everything up to it, so
            // ["a", "", "b", ""] becomes ["a", "", "b"]. If every part is empty, as with "  ",
            // trimmed stays empty and the result is "".
            if (!list.isEmpty()) {
                ListIterator iterator = list.listIterator(list.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        trimmed = CollectionsKt.take((Iterable) list, iterator.nextIndex() + 1);
                        break;
                    }
                }
            }
            String[] parts = (String[]) ((Collection) trimmed).toArray(new String[0]);
            StringBuilder sb = new StringBuilder();
            // Joining with no separator drops the remaining empty parts too, so "a  b " ends up as
            // "ab".
            for (String part : parts) {
                sb.append(part);
            }
            String result = sb.toString();
            // The cursor is put at the end, so a space typed in the middle moves the caret to the
            // end of the text.
            this.editText.setText(result);
            this.editText.setSelection(sb.toString().length());
            // setText ran this watcher again with the despaced text, which that call saved.
            return;
        }

        final String inputString = charSequence.toString();
        InputHost inputHost = this.host;
        FragmentConfigBinding target = (FragmentConfigBinding) inputHost.target;
        // Type 2 saves the username, 3 the password and 4 the uuid. Any other value, or a null
        // userViewModel, saves nothing.
        int inputType = inputHost.type;

        // Handle based on type
        if (inputType != 2) {
            if (inputType != 3) {
                if (inputType == 4) {
                    UserViewModel viewModel = target.userViewModel;
                    if (viewModel != null) {
                        Intrinsics.checkNotNullParameter(inputString, "uuid");
                        viewModel.saveUuid(inputString);
                    }
                }
            } else {
                UserViewModel viewModel = target.userViewModel;
                if (viewModel != null) {
                    Intrinsics.checkNotNullParameter(inputString, "password");
                    viewModel.savePassword(inputString);
                }
            }
        } else {
            UserViewModel viewModel = target.userViewModel;
            if (viewModel != null) {
                Intrinsics.checkNotNullParameter(inputString, "username");
                viewModel.saveUsername(inputString);
            }
        }
    }
}
