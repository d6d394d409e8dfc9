package app.ui3;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.config2.PasswordSaver;
import app.config2.SaveUserJob;
import app.config2.UsernameSaver;
import app.config2.UserViewModel;

import app.lang.NullChecks;

import com.bumptech.glide.f_2;

import app.input.InputHost;

import app.coroutines.CoroutineHelper;

import app.text.StringUtils;

import app.util.VpnController;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import app.binding.EditorFragment;
import app.binding.EditorTarget;

import app.collections.CollectionUtils2;
import app.collections.EmptyList;

/**
 * Strips spaces as they are typed and saves the text to the user view model field chosen by
 * host.type.
 */
public final class InputWatcher implements TextWatcher {
    public final EditText editText;
    public final InputHost host;

    public InputWatcher(EditText editText, InputHost host) {
        this.editText = editText;
        this.host = host;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        NullChecks.checkParameter("editable", editable);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        NullChecks.checkParameter("charSequence", charSequence);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        NullChecks.checkParameter("charSequence", charSequence);
        String valueOf = charSequence.toString();
        // Only text holding a space is rewritten, which keeps the setText below from re-entering
        // this branch forever: the rewritten text has no spaces.
        boolean containsSpace = StringUtils.contains(valueOf, " ");
        if (containsSpace) {
            List list = VpnController.split(" ", 0, charSequence.toString());
            // Drop trailing empty parts before joining
            List trimmed = EmptyList.INSTANCE;
            if (!list.isEmpty()) {
                // Walks backward to the last non-empty part and keeps everything up to it; if all
                // parts are empty, trimmed stays the empty list and the field is cleared.
                ListIterator iterator = list.listIterator(list.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        trimmed = CollectionUtils2.take((Iterable) list, iterator.nextIndex() + 1);
                        break;
                    }
                }
            }
            String[] parts = (String[]) ((Collection) trimmed).toArray(new String[0]);
            StringBuilder sb = new StringBuilder();
            for (String part : parts) {
                sb.append(part);
            }
            String result = sb.toString();
            this.editText.setText(result);
            // The cursor goes to the end, since setText would otherwise reset it and the next
            // keystroke would land in the wrong place.
            this.editText.setSelection(sb.toString().length());
        }

        // Reads the text as typed, not the despaced result, so the saver sees the value passed to
        // this callback.
        final String inputString = charSequence.toString();
        InputHost inputHost = this.host;
        EditorTarget target = (EditorFragment) inputHost.target;
        int inputType = inputHost.type;

        // Handle based on type
        if (inputType != 2) {
            if (inputType != 3) {
                if (inputType == 4) {
                    UserViewModel viewModel = target.userViewModel;
                    if (viewModel != null) {
                        NullChecks.checkParameter("uuid", inputString);
                        CoroutineHelper.launch(f_2.X(viewModel), null, new SaveUserJob(viewModel, inputString, null), 3);
                    }
                }
            } else {
                UserViewModel viewModel = target.userViewModel;
                if (viewModel != null) {
                    NullChecks.checkParameter("password", inputString);
                    CoroutineHelper.launch(f_2.X(viewModel), null, new PasswordSaver(viewModel, inputString, null), 3);
                }
            }
        } else {
            UserViewModel viewModel = target.userViewModel;
            if (viewModel != null) {
                NullChecks.checkParameter("username", inputString);
                CoroutineHelper.launch(f_2.X(viewModel), null, new UsernameSaver(viewModel, inputString, null), 3);
            }
        }
    }
}
