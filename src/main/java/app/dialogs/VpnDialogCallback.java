/*
 * Lambda shared by three LiveData observers of VpnDialogFragment, which differ by the kind field.
 * Kind 0 receives a ConfigTexts and fills the fragment's dialog title, message and success button
 * from text keys with Portuguese fallbacks. Kind 1 shows that dialog, and any other kind opens the
 * system VPN settings, or general settings below API 24. Kinds 1 and up act only on events that
 * are null or not yet handled. Every path that needs the dialog throws if the fragment has not
 * created it yet.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.Spanned;

import config.ConfigTexts;
import androidx.core.text.HtmlCompat;
import app.ui.ClickDispatcher;
import app.ui3.Event;

import kotlin.jvm.internal.Intrinsics;

public final class VpnDialogCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   /**
    * Selects the branch: 0 configures the dialog texts, 1 shows the dialog, any other value opens
    * settings.
    */
   public final int kind;
   public final VpnDialogFragment fragment;

   public VpnDialogCallback(VpnDialogFragment fragment, int kind) {
      super(1);
      this.kind = kind;
      this.fragment = fragment;
   }

   /**
    * Called only from invoke() for kinds other than 0, so its first branch runs only for kinds
    * other than 0 and 1.
    */
   public final void handleResult(Event event) {
      int kind = this.kind;
      VpnDialogFragment fragment = this.fragment;
      if (kind != 1) {
         // A null event still opens settings; only an event whose hasBeenHandled flag is already
         // set is skipped.
         if (event == null || !event.hasBeenHandled) {
            if (event != null) {
               Void content = (Void) event.getContentIfNotHandled();
            }

            Intent intent;
            // Build.VERSION_CODES.N is API 24; from there the VPN settings screen is opened
            // directly, and older devices get the general settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
               intent = new Intent("android.settings.VPN_SETTINGS");
            } else {
               intent = new Intent("android.settings.SETTINGS");
            }
            // Needs the fragment to be attached; startActivity on a detached fragment throws
            // IllegalStateException.
            fragment.startActivity(intent);
         }
      } else if (event == null || !event.hasBeenHandled) {
         // Same rule as the settings branch: the dialog opens for a null event or one not yet
         // handled.
         if (event != null) {
            Void finished = (Void) event.getContentIfNotHandled();
         }

         // The dialog is created in the fragment's onViewCreated(). Reaching here without it ends in throw.
         Dialog dialog = fragment.dialog;
         if (dialog != null) {
            dialog.show();
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
         }
      }
   }

   @Override
   public final Object invoke(Object argument) {
      int kind = this.kind;
      VpnDialogFragment fragment = this.fragment;

      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      // Kinds 1 and any other value take the same call, because handleResult() branches on kind
      // itself.
      if (kind != 0) {
         if (kind != 1) {
            this.handleResult((Event) argument);
            return unit;
         } else {
            this.handleResult((Event) argument);
            return unit;
         }
      } else {
         // The LiveData value may be null; then the title, message and button label are all set to
         // null, not to the fallbacks.
         ConfigTexts textTag = (ConfigTexts) argument;
         Spanned text = null;
         Spanned title;
         if (textTag != null) {
            // The Portuguese text is the fallback given to getText() with the key.
            String value = textTag.getText("LBL_VPN_PERMISSION_DENIED", "ERRO AO ESTABELECER CONEX\u00c3O VPN").value;
            // Parsed as HTML in legacy mode, so tags in the configured text become styled spans in
            // the dialog title.
            title = HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY);
         } else {
            title = null;
         }

         // The dialog is assigned in the fragment's onViewCreated(), which registers this observer
         // only after creating it, so the null branch is reached only if that order changes.
         MessageDialog dialog = fragment.dialog;
         if (dialog != null) {
            dialog.setTitle(title);
            if (textTag != null) {
               String message = "LBL_VPN_PERMISSION_DENIED_TEXT";
               String fallback = "Desculpe, n\u00e3o foi poss\u00edvel estabelecer a conex\u00e3o VPN. Isso pode ter ocorrido porque voc\u00ea optou por n\u00e3o adicionar um perfil de VPN, negou o acesso ao servi\u00e7o VPN ou tem um aplicativo que est\u00e1 usando o VPN sempre ativo. Verifique suas configura\u00e7\u00f5es de VPN e verifique se n\u00e3o h\u00e1 outros aplicativos que estejam usando o VPN para garantir que a conex\u00e3o VPN possa ser estabelecida corretamente.";
               String messageText = textTag.getText(message, fallback).value;
               text = HtmlCompat.fromHtml(messageText, HtmlCompat.FROM_HTML_MODE_LEGACY);
            }

            // The message stays null when textTag is null, which clears any message set earlier.
            dialog.setMessage(text);
            CharSequence button;
            if (textTag != null) {
               String buttonText = textTag.getText("LBL_VPN_PERMISSION_DENIED_BTN", "ABRIR CONFIGURA\u00c7\u00d5ES DE VPN").value;
               button = HtmlCompat.fromHtml(buttonText, HtmlCompat.FROM_HTML_MODE_LEGACY);
            } else {
               button = null;
            }

            CharSequence buttonLabel;
            if (button instanceof String) {
               buttonLabel = HtmlCompat.fromHtml((String) button, HtmlCompat.FROM_HTML_MODE_LEGACY);
            } else {
               buttonLabel = button;
            }

            // Set on the binding's button directly, since the dialog has no setter for the success
            // label.
            dialog.binding.btnSuccess.setText(buttonLabel);
            // Replaces any earlier success listener on each new text list, so repeated emissions
            // do not stack handlers.
            dialog.setSuccessListener(new ClickDispatcher(fragment, 2));
            return unit;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialog");
            throw null;
         }
      }
   }
}
