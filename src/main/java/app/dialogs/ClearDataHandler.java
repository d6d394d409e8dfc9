/*
 * Handles the values observed by ClearDataDialogFragment, with the mode fixed at construction
 * choosing the behavior. invoke sends mode 1 to the label setup, which fills the dialog's title,
 * message and both button texts from ConfigTexts; every other mode goes to handleResult. In
 * handleResult, mode 0 does the clearing: for an unhandled event it gathers shared preferences and
 * four repositories from Koin, launches ResetAndRestartJob in the fragment's lifecycle scope, then
 * dismisses the dialog. Any other mode shows the dialog for an event that is null or not yet
 * handled.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import app.ui3.Event;
import com.portalnet.vpn.databinding.DialogBinding;
import kotlin.jvm.internal.Intrinsics;
import config.ConfigTexts;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import app.user.UserRepository;
import kotlin.Unit;
import app.vpn.LocalAppConfigRepository;
import app.repository.LocalConfigRepository;
import kotlin.jvm.functions.Function1;
import app.vpn.fetch.LocalTextRepository;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClearDataHandler extends Lambda implements Function1 {

    public final int mode;

    /**
     * The fragment's dialog and context are read each time a value arrives, not captured here, so
     * the latest dialog is used.
     */
    public final ClearDataDialogFragment owner;

    public ClearDataHandler(ClearDataDialogFragment owner, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    public final void handleResult(Event event) {
        int mode = this.mode;
        int zero = 0;
        ClearDataDialogFragment owner = this.owner;
        switch (mode) {
            case 0:
                // In mode 0 a null event throws here, unlike the other modes, which accept null.
                Intrinsics.checkNotNullParameter(event, "event");
                owner.getClass();
                if (!event.hasBeenHandled) {
                    // Called for its effect on the event; the returned content is discarded.
                    event.getContentIfNotHandled();
                    Context context = owner.getContext();
                    // getContext is null once the fragment is detached, and then null preferences
                    // are passed on to the job.
                    SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences("prefs", Context.MODE_PRIVATE) : null;
                    // Each repository is looked up by class in the fragment's Koin container, with
                    // no qualifier and no parameters.
                    LocalAppConfigRepository localAppConfigRepository = (LocalAppConfigRepository) ComponentCallbackExtKt.getKoin(owner).get(Reflection.getOrCreateKotlinClass(LocalAppConfigRepository.class), null, null);
                    LocalTextRepository localTextRepository = (LocalTextRepository) ComponentCallbackExtKt.getKoin(owner).get(Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null, null);
                    LocalConfigRepository localConfigRepository = (LocalConfigRepository) ComponentCallbackExtKt.getKoin(owner).get(Reflection.getOrCreateKotlinClass(LocalConfigRepository.class), null, null);
                    UserRepository userRepository = (UserRepository) ComponentCallbackExtKt.getKoin(owner).get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null);
                    // lifecycleScope is cancelled when the fragment's lifecycle is destroyed, so
                    // the job stops with it; it runs on that scope's main dispatcher.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ResetAndRestartJob(sharedPreferences, localAppConfigRepository, localTextRepository, localConfigRepository, userRepository, owner).run(continuation));
                }
                // Reached whether or not the event was already handled: an event whose
                // hasBeenHandled is true still closes the dialog but launches no job.
                MessageDialog messageDialog = owner.dialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                    return;
                }
                return;
        }
        // True when the event is null or hasBeenHandled is false. For example, a fresh
        // cleanAppEvent event passes, while one already marked handled is ignored.
        if ((event != null && event.hasBeenHandled ? 1 : zero) == 0) {
            if (event != null) {
                Void content = (Void) event.getContentIfNotHandled();
            }
            MessageDialog messageDialog2 = owner.dialog;
            if (messageDialog2 != null) {
                messageDialog2.showContentText();
            }
            Dialog dialog = owner.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Casts the argument to Event for mode 0 and unknown modes, and to ConfigTexts for mode 1; a
     * value of another type throws ClassCastException. Unit is returned in every case.
     */
    @Override // functions.Function1
    public final Object invoke(Object argument) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                handleResult((Event) argument);
                return unit;
            case 1:
                // Null when no texts are loaded. Then title, message and both buttons are all set
                // to null, since spanned stays null through every branch.
                ConfigTexts configTexts = (ConfigTexts) argument;
                MessageDialog messageDialog = this.owner.dialog;
                if (messageDialog != null) {
                    Spanned spanned = null;
                    if (configTexts != null) {
                        // Each label is looked up by key with a fallback string. Its value is
                        // parsed as legacy-mode HTML, so markup in configured text renders as
                        // styled spans.
                        String text = configTexts.getText("LBL_CLEAR_APP_TITLE", "LIMPAR DADOS DO APP").value;
                        spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = null;
                    }
                    messageDialog.setTitle(spanned);
                    if (configTexts != null) {
                        String messageText = configTexts.getText("LBL_CLEAR_APP_MESSAGE", "TEM CERTEZA QUE DESEJA LIMPAR OS DADOS DO APP?").value;
                        spanned = HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = null;
                    }
                    messageDialog.setMessage(spanned);
                    if (configTexts != null) {
                        String yesText = configTexts.getText("LBL_YES", "SIM").value;
                        spanned = HtmlCompat.fromHtml(yesText, HtmlCompat.FROM_HTML_MODE_LEGACY);
                    } else {
                        spanned = null;
                    }
                    DialogBinding fragmentBinding = messageDialog.binding;
                    // String does not implement Spanned, so this instanceof test is false and the
                    // parsed Spanned, or null, goes to setText as it is.
                    fragmentBinding.btnSuccess.setText((Object) spanned instanceof String ? HtmlCompat.fromHtml((String) (Object) spanned, HtmlCompat.FROM_HTML_MODE_LEGACY) : spanned);
                    // There is no else here: with configTexts null, spanned still holds the null
                    // set in the success-button branch.
                    if (configTexts != null) {
                        String noText = configTexts.getText("LBL_NO", "NAO").value;
                        spanned = HtmlCompat.fromHtml(noText, HtmlCompat.FROM_HTML_MODE_LEGACY);
                    }
                    fragmentBinding.btnCancel.setText((Object) spanned instanceof String ? HtmlCompat.fromHtml((String) (Object) spanned, HtmlCompat.FROM_HTML_MODE_LEGACY) : spanned);
                }
                return unit;
            default:
                handleResult((Event) argument);
                return unit;
        }
    }
}
