/*
 * Routes single-argument callbacks through one Function1 whose integer kind selects what invoke
 * does with its argument and with the object captured in target. invoke either handles the case
 * itself (Koin startup, the settings lock toggle, host alternation, socket protection, string and
 * exception helpers) or hands the argument to onConfigLoaded, applyTitles, onUpdateResult,
 * protectSocket or onError. Each helper switches on the same kind again, so a kind and the type
 * stored in target must always match, or the casts throw ClassCastException. Cases 2 to 9 and the
 * fallback return Unit, while cases 10 to 16 return a value.
 */
package app.di2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.text.Spanned;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.config2.ConfigViewModel;
import app.config2.ReadConfigVersionJobKt;
import app.config2.TextViewModel;
import app.config2.AppConfigViewModel;
import androidx.core.text.HtmlCompat;
import app.dialogs.BindingFragment;
import app.dialogs.ExternalMessageFragment;
import app.dialogs.MessageDialog;
import app.dialogs.MessageFragment;
import app.dialogs.LoggerFragment;
import app.dialogs.VpnImportFragment;
import app.proxy.HostSelector;
import app.ssh.VpnConnectionManager;
import app.ui.SettingsFragment;
import app.ui3.ClickAction;
import app.ui3.Event;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.AbstractCollection;
import com.quatanix.DtApplication;
import com.portalnet.vpn.R;
import com.velrifen.service.DtVpnService;
import config.AppConfig;
import config.ConfigEntry;
import config.ConfigText;
import config.ConfigTexts;
import com.portalnet.vpn.databinding.FragmentConfigBinding;
import app.di.modules.AppModule;
import org.koin.core.Koin;
import kotlin.jvm.functions.Function1;
import kotlin.Result;
import kotlin.Unit;
import org.koin.core.time.MeasureKt;
import org.koin.core.logger.Logger;
import org.koin.core.logger.Level;
import modules.AppModules;
import kotlin.ranges.IntRange;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import org.koin.core.KoinApplication;
import kotlin.text.MatchGroupCollection;
import org.koin.dsl.ModuleDSLKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.ResultKt;
import vpn.ProtectorHolder;

import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lambda with arity 1, so callers see an ordinary one-argument Kotlin function.
 */
public final class DispatchHandler extends Lambda implements Function1 {
   /**
    * Selects the branch in invoke and in each helper; kinds 0, 17 and any value without its own
    * case reach onError.
    */
   public final int kind;
   /**
    * Captured receiver whose runtime type depends on kind, for example a VpnConnectionManager for
    * 11, a Ref.IntRef for 10 or an ExternalMessageFragment for 8.
    */
   public final Object target;

   public DispatchHandler(int kind, Object target) {
      // Passes arity 1 to Lambda, matching the single parameter of invoke.
      super(1);
      this.kind = kind;
      this.target = target;
   }

   /**
    * Asks the VPN service to exclude the socket from the tunnel and returns the boolean result of
    * VpnService.protect, boxed.
    */
   public final Boolean protectSocket(Socket socket) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 11:
            Intrinsics.checkNotNullParameter(socket, "socket");
            // Kind 11 reaches the service through the connection manager's field and casts it to
            // DtVpnService before using it as a VpnService.
            VpnService service = (DtVpnService)((VpnConnectionManager)target).service;
            service.getClass();
            return service.protect(socket);
         case 12:
         default:
            Intrinsics.checkNotNullParameter(socket, "socket");
            // Kind 12 and any other kind use the service held by a ProtectorHolder.
            return ((ProtectorHolder)target).service.protect(socket);
      }
   }

   /**
    * Reads flags or messages from a loaded AppConfig: kind 3 fills a BooleanRef, kind 6 sets an
    * AtomicBoolean, and any other kind (8 in practice) may show an external message.
    */
   public final void onConfigLoaded(AppConfig config) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 3: {
            Ref.BooleanRef holder = (Ref.BooleanRef)target;
            // Only a stored Boolean.TRUE counts as enabled; a null value, a string "true" or any
            // other type gives false.
            ConfigEntry entry = config.getEntry("APP_CHECKUSER_DIALOG_ENABLED");
            Boolean expected = Boolean.TRUE;
            holder.element = Intrinsics.areEqual(entry.value, expected);
            return;
         }
         case 6: {
            Intrinsics.checkNotNullParameter(config, "app");
            AtomicBoolean flag = (AtomicBoolean)target;
            // A missing value falls back to false rather than failing the unboxing.
            Boolean enabled = (Boolean)config.getEntry("APP_DIALOG_ERROR_ENABLED").value;
            flag.set(enabled != null ? enabled.booleanValue() : false);
            return;
         }
         default: {
            Intrinsics.checkNotNullParameter(config, "config");
            // Nothing happens without APP_MESSAGE, whatever the message type says.
            String message = (String)config.getEntry("APP_MESSAGE").value;
            if (message != null) {
               String messageType = (String)config.getEntry("APP_MESSAGE_TYPE").value;
               ExternalMessageFragment fragment = (ExternalMessageFragment)target;
               // WELCOME is shown once, INFO only when the text changed, ALERT every time
               boolean show = false;
               // A null, empty or "NONE" type, or any type other than ALERT, WELCOME and INFO,
               // leaves show false.
               if (messageType != null && messageType.length() != 0 && !Intrinsics.areEqual(messageType, "NONE")) {
                  switch(messageType) {
                     case "ALERT":
                        show = true;
                        break;
                     case "WELCOME": {
                        SharedPreferences preferences = fragment.sharedPreferences;
                        if (preferences == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                           throw null;
                        }
                        // The flag is written as false before the text is displayed, so a WELCOME
                        // is consumed even if the texts turn out not to be loaded yet.
                        if (preferences.getBoolean("KEY_FIRST_TIME", true)) {
                           preferences.edit().putBoolean("KEY_FIRST_TIME", false).apply();
                           show = true;
                        }
                        break;
                     }
                     case "INFO": {
                        SharedPreferences preferences = fragment.sharedPreferences;
                        if (preferences == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                           throw null;
                        }
                        // Stores the new text first, so showing the same INFO message again is
                        // suppressed; a message equal to an empty string never shows, because the
                        // missing key reads as "".
                        if (!Intrinsics.areEqual(preferences.getString("KEY_LAST_INFO_MESSAGE", ""), message)) {
                           preferences.edit().putString("KEY_LAST_INFO_MESSAGE", message).apply();
                           show = true;
                        }
                        break;
                     }
                     default:
                        break;
                  }
               }

               if (show) {
                  // Texts come from the fragment's TextViewModel; if they are still null, nothing
                  // is shown even though show is true.
                  ConfigTexts texts = (ConfigTexts)((TextViewModel)fragment.textViewModel.getValue()).textListData.getValue();
                  if (texts != null) {
                     String label = null;
                     if (messageType != null && messageType.length() != 0 && !Intrinsics.areEqual(messageType, "NONE")) {
                        switch(messageType) {
                           case "WELCOME":
                              // The "" default means a missing label key yields an empty title
                              // rather than null.
                              label = texts.getText("LBL_WELCOME", "").value;
                              break;
                           case "ALERT":
                              label = texts.getText("LBL_ALERT", "").value;
                              break;
                           case "INFO":
                              label = texts.getText("LBL_INFO", "").value;
                              break;
                           default:
                              break;
                        }
                     }

                     // label stays null only when the message type matched no case or the stored
                     // text value was null.
                     if (label != null) {
                        fragment.showExternalMessage(label, message, null);
                     }
                  }
               }
            }
            return;
         }
      }
   }

   /**
    * Fills dialog captions from loaded texts, converting each through HtmlCompat so markup in the
    * configured strings is rendered; it does nothing while the fragment's dialog is null.
    */
   public final void applyTitles(ConfigTexts texts) {
      int kind = this.kind;
      Spanned spanned = null;
      Object target = this.target;
      switch(kind) {
         case 4: {
            MessageFragment fragment = (MessageFragment)target;
            MessageDialog dialog = fragment.dialog;
            if (dialog != null) {
               if (texts != null) {
                  // The app's string resource is the fallback when the texts lack
                  // LBL_CHECK_USER_TITLE.
                  String string = fragment.requireContext().getResources().getString(R.string.check_user_title);
                  Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                  String text = texts.getText("LBL_CHECK_USER_TITLE", string).value;
                  spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
               }

               // With null texts the title is set to null rather than left unchanged.
               dialog.setTitle(spanned);
            }
            break;
         }
         case 5:
         default: {
            VpnImportFragment fragment = (VpnImportFragment)target;
            MessageDialog dialog = fragment.dialog;
            if (dialog != null) {
               Spanned title;
               if (texts != null) {
                  // Each lookup passes a built-in fallback, so a missing key still gives visible
                  // text.
                  String text = texts.getText("LBL_CONFIG_IMPORT_TITLE", "IMPORTAR CONFIGURA\u00c7\u00c3O").value;
                  title = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
               } else {
                  title = null;
               }

               dialog.setTitle(title);
               Spanned message;
               if (texts != null) {
                  String text = texts.getText("LBL_CONFIG_IMPORT_MESSAGE", "FOI ENCONTRADO UMA CONFIGURA\u00c7\u00c3O NA AREA DE TRANSFER\u00caNCIA. DESEJA IMPORTAR?").value;
                  message = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
               } else {
                  message = null;
               }

               dialog.setMessage(message);
               if (texts != null) {
                  String text = texts.getText("LBL_CONFIG_IMPORT_BTN_IMPORT", "IMPORTAR").value;
                  spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY);
               }

               // The success button text is null when texts are null.
               dialog.binding.btnSuccess.setText(spanned);
               // Rebinds the success action on every text update; ClickAction kind 2 carries the
               // fragment and this dialog.
               dialog.setSuccessListener(new ClickAction(fragment, 2, dialog));
            }
         }
      }

   }

   /**
    * Reached by kind 0, kind 17 and any unlisted kind; none of them is built by this app (kind 0
    * was a DataStore's error path and kind 17 a resource release, both library code), so every
    * kind here throws.
    */
   public final void onError(Throwable e) {
      switch(this.kind) {
         default:
            throw null;
      }

   }

   /**
    * Handles an update event: kind 7 opens the logger dialog, while other kinds (9 in practice)
    * decide whether a remote config update is shown to the user, applied at once or applied
    * silently.
    */
   public final void onUpdateResult(Event event) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 7:
            // Already handled events are ignored, so a replayed event does not reopen the dialog.
            if (!event.hasBeenHandled) {
               event.getContentIfNotHandled();
               Dialog dialog = ((LoggerFragment)target).dialog;
               if (dialog != null) {
                  dialog.show();
               }
            }
            return;
         default:
            if (event != null) {
               BindingFragment fragment = (BindingFragment)target;
               if (!event.hasBeenHandled) {
                  ConfigViewModel viewModel = fragment.getViewModel();
                  String buttonText = null;
                  CharSequence buttonLabel = null;
                  // Blocks the calling thread until ReadConfigVersionJob returns the stored config
                  // version; 0 is treated as "no version known".
                  int currentVersion = ((Number)ServiceProvider.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> ReadConfigVersionJobKt.ReadConfigVersionJob(viewModel, continuation))).intValue();
                  String notes = fragment.getViewModel().remoteConfigVersionNotes;
                  if (notes == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("remoteConfigVersionNotes");
                     throw null;
                  }

                  // Without a stored version or release notes the update is applied silently
                  if (currentVersion != 0 && notes.length() != 0) {
                     boolean autoUpdate = false;
                     // The dialog reads remoteConfigVersion, remoteConfigDetails and the notes
                     // from the view model, so they must be set before the event is posted; unset
                     // notes throw.
                     int newVersion = fragment.getViewModel().remoteConfigVersion;
                     String details = fragment.getViewModel().remoteConfigDetails;
                     ConfigTexts texts = (ConfigTexts)((TextViewModel)fragment.statusViewModel.getValue()).textListData.getValue();
                     ConfigText title;
                     if (texts != null) {
                        title = texts.getText("LBL_UPDATE_CONFIG", "NOTAS DE ATUALIZA\u00c7\u00c3O");
                     } else {
                        title = null;
                     }

                     ConfigText button;
                     if (texts != null) {
                        button = texts.getText("LBL_UPDATE", "ATUALIZAR");
                     } else {
                        button = null;
                     }

                     MessageDialog dialog = (MessageDialog)fragment.dialogHolder.getValue();
                     dialog.setTitle(title != null ? title.value : null);
                     // Fills the placeholders, for example "from {oldVersion} to {newVersion}"
                     // with current 3 and remote 5 becomes "from 3 to 5".
                     dialog.setMessage(StringsKt.replace(StringsKt.replace(notes, "{oldVersion}", String.valueOf(currentVersion), false),
                             "{newVersion}", String.valueOf(newVersion), false));
                     if (button != null) {
                        buttonText = button.value;
                        buttonLabel = buttonText;
                     }

                     // buttonLabel is a String only when a button text was found, and then it is
                     // parsed as HTML; otherwise the null label is set.
                     dialog.binding.btnSuccess.setText(buttonLabel instanceof String ? HtmlCompat.fromHtml(buttonText, HtmlCompat.FROM_HTML_MODE_LEGACY) : buttonLabel);
                     AppConfig config = (AppConfig)((AppConfigViewModel)fragment.detailViewModel.getValue()).getConfigList().getValue();
                     // Auto update requires the config list to be loaded and
                     // APP_CONFIG_AUTO_UPDATE to be exactly Boolean.TRUE.
                     if (config != null) {
                        ConfigEntry entry = config.getEntry("APP_CONFIG_AUTO_UPDATE");
                        Boolean expected = Boolean.TRUE;
                        autoUpdate = Intrinsics.areEqual(entry.value, expected);
                     }

                     if (autoUpdate) {
                        BindingFragment.startVpnConnection(fragment);
                        // Applied at once, so the dialog is not shown.
                        dialog.dismiss();
                        return;
                     } else {
                        // ClickAction kind 3 starts the update when the user confirms.
                        dialog.setSuccessListener(new ClickAction(fragment, 3, dialog));
                     }

                     dialog.setDetails(details);
                     dialog.show();
                     return;
                  }

                  // Reached when the version is 0 or the notes are empty.
                  BindingFragment.startVpnConnection(fragment);
               }
            }
            return;
      }
   }

   /**
    * Dispatches on kind and casts the argument to the type that branch expects, so a value of the
    * wrong type throws ClassCastException.
    */
   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      LinearLayout containerLayout = null;
      ImageView iconView = null;
      Object current = null;
      int defaultIndex = 0;
      Object target = this.target;
      switch(this.kind) {
         case 0:
         default:
            this.onError((Throwable)value);
            return unit;
         // Kind 1 runs inside startKoin: it declares the application as the Android context and
         // then loads every module in AppModules.all.
         case 1: {
            KoinApplication startup = (KoinApplication)value;
            Intrinsics.checkNotNullParameter(startup, "$this$startKoin");
            DtApplication application = (DtApplication)target;
            Intrinsics.checkNotNullParameter(application, "androidContext");
            Koin scope = startup.getKoin();
            Logger logger = scope.getLogger();
            Level level = Level.INFO;
            if (logger.isAt(level)) {
               Logger activeLogger = scope.getLogger();
               activeLogger.getClass();
               activeLogger.display(level, "[init] declare Android Context");
            }

            // The context module is loaded before the app modules, with override allowed in both
            // loadModules calls.
            AppModule declaration = new AppModule(application, 0);
            scope.loadModules(CollectionsKt.listOf(ModuleDSLKt.module(false, declaration)), true, false);
            List modules = AppModules.all;
            Intrinsics.checkNotNullParameter(modules, "modules");
            // Load time is measured and logged only when INFO logging is enabled; otherwise the
            // same modules load unmeasured.
            if (scope.getLogger().isAt(level)) {
               double elapsedMs = MeasureKt.measureDuration(() -> {
                  scope.loadModules(modules, true, false);
                  return Unit.INSTANCE;
               });
               int size = scope.getInstanceRegistry().size();
               Logger resultLogger = scope.getLogger();
               String msg = "loaded " + size + " definitions - " + elapsedMs + " ms";
               resultLogger.getClass();
               Intrinsics.checkNotNullParameter(msg, "msg");
               resultLogger.display(level, msg);
            } else {
               scope.loadModules(modules, true, false);
            }

            return unit;
         }
         case 2: {
            // Kind 2 reacts to an enable flag: false locks the settings container and runs the
            // back-press callback, true unlocks it and stops the icon spin.
            Boolean enabled = (Boolean)value;
            SettingsFragment fragment = (SettingsFragment)target;
            // A null flag throws here rather than counting as false.
            Intrinsics.checkNotNull(enabled);
            if (!enabled) {
               FragmentConfigBinding binding = fragment.binding;
               if (binding != null) {
                  containerLayout = binding.container;
                  current = containerLayout;
               }

               if (current != null) {
                  containerLayout.setEnabled(false);
               }

               fragment.backPressCallback.run();
            } else {
               FragmentConfigBinding binding = fragment.binding;
               View containerView = null;
               if (binding != null) {
                  containerView = binding.container;
               }

               if (containerView != null) {
                  containerView.setEnabled(true);
               }

               binding = fragment.binding;
               if (binding != null) {
                  View icon = binding.icon;
                  if (icon != null) {
                     ViewPropertyAnimator animator = icon.animate();
                     if (animator != null) {
                        // The running animation is cancelled before the rotation is reset;
                        // otherwise the animator could rotate the icon again.
                        animator.cancel();
                     }
                  }
               }

               binding = fragment.binding;
               if (binding != null) {
                  iconView = binding.icon;
                  current = iconView;
               }

               if (current != null) {
                  iconView.setRotation(0.0F);
               }
            }
            break;
         }
         case 3:
            this.onConfigLoaded((AppConfig)value);
            break;
         case 4:
         case 5:
            this.applyTitles((ConfigTexts)value);
            break;
         case 6:
            this.onConfigLoaded((AppConfig)value);
            break;
         case 7:
            this.onUpdateResult((Event)value);
            break;
         case 8:
            this.onConfigLoaded((AppConfig)value);
            break;
         case 9:
            this.onUpdateResult((Event)value);
            break;
         case 10: {
            // Cycles through the alternatives of the matched group, one step per call
            MatchResult match = (MatchResult)value;
            Intrinsics.checkNotNullParameter(match, "matchResult");
            CharSequence group = (CharSequence)match.getGroupValues().get(1);
            // Any of , ; | @ # separates alternatives; split always yields at least one part, so
            // the modulo below never divides by zero.
            List parts = (new Regex("[,;|@#]")).split(group, 0);
            LinkedHashMap cache = HostSelector.cache;
            Ref.IntRef state = (Ref.IntRef)target;
            Integer integer = (Integer)cache.get(state.element);
            // With no cached entry the index starts at 1: for "a,b,c" the first call picks "b",
            // then "c", then "a"; a single part always gives 0.
            int index = ((integer != null ? integer.intValue() : defaultIndex) + 1) % parts.size();
            cache.put(state.element, index);
            ++state.element;
            return (CharSequence)parts.get(index);
         }
         case 11:
         case 12:
            return this.protectSocket((Socket)value);
         case 13:
            // Kind 13 renders collection elements, printing the collection itself as a marker so
            // toString does not recurse.
            return value == (AbstractCollection)target ? "(this Collection)" : String.valueOf(value);
         case 14: {
            int index = ((Number)value).intValue();
            // Kind 14 maps a group index to the matched group, which can be null for a group that
            // did not take part.
            return ((MatchGroupCollection)target).get(index);
         }
         case 15: {
            IntRange range = (IntRange)value;
            Intrinsics.checkNotNullParameter(range, "it");
            // Kind 15 cuts the text by an inclusive range, for example "hello" with 1..3 gives
            // "ell".
            return StringsKt.substring((CharSequence)target, range);
         }
         case 16: {
            // Keeps the copied exception only if it carries the original message
            Throwable e = (Throwable)value;
            Function1 factory = (Function1)target;
            Object result;
            try {
               // Kind 16 asks the factory for a copy of the exception, wrapping any failure of the
               // factory as a Result failure.
               Throwable copy = (Throwable)factory.invoke(e);
               result = copy;
               // The copy is kept if its message equals the original's or equals the original's
               // toString, for example "java.lang.IllegalStateException: x" for a message "x".
               if (!Intrinsics.areEqual(e.getMessage(), copy.getMessage()) && !Intrinsics.areEqual(copy.getMessage(), e.toString())) {
                  result = null;
               }
            } catch (Throwable failure) {
               result = ResultKt.createFailure(failure);
            }

            // current is still null here, so a factory that threw yields null, just like a copy
            // whose message differs.
            return (Throwable)(!(result instanceof Result.Failure) ? result : current);
         }
      }

      // Branches that only update state or UI break out to return Unit.
      return unit;
   }
}
