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
import app.config2.PrefetchJob;
import app.config2.TextViewModel;
import app.config2.UpdateViewModel;
import app.database.ProxyHolder;
import app.dialogs.ConfigUpdateFragment;
import app.dialogs.ExternalMessageFragment;
import app.dialogs.MessageDialog;
import app.dialogs.MessageFragment;
import app.dialogs.PendingDialogFragment;
import app.dialogs.VpnImportFragment;
import app.proxy.HostSelector;
import app.ssh.VpnConnectionManager;
import app.ui.SettingsFragment;
import app.ui3.ClickAction;
import app.ui3.Event;
import checks.RuntimeChecks;
import collections.BaseCollection;
import com.quatanix.DtApplication;
import com.portalnet.vpn.R;
import com.velrifen.service.DtVpnService;
import config.AppConfig;
import config.ConfigEntry;
import config.ConfigText;
import config.ConfigTexts;
import coroutines.CoroutineHelper;
import databinding.FragmentSettingsBinding;
import declarations.ContextDeclaration;
import di.ScopeContext;
import functions.UnaryFunction;
import lang.FailureResult;
import lang.UnitValue;
import loaders.ModuleLoadAction;
import app.crashlytics.compat.CompatDelegate;
import loglevels.LogLevel;
import modules.AppModules;
import ranges.IndexRange;
import resources.ResourceHolder;
import runtime.BooleanHolder;
import runtime.CycleState;
import runtime.LambdaBase;
import startup.StartupContext;
import text.Indexer;
import text.MatchGroups;
import text.RegexMatch;
import text.RegexPattern;
import text.StringUtils;
import util.KotlinUtils;
import vpn.ProtectorHolder;

import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One function object serving many unrelated callbacks; kind selects the behavior and fixes the
 * runtime type of target, so a kind must always be paired with the matching target class or the
 * casts below throw ClassCastException.
 */
public final class DispatchHandler extends LambdaBase implements UnaryFunction {
   public final int kind;
   public final Object target;

   public DispatchHandler(int kind, Object target) {
      super(1);
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 11 protects through the VPN service held by the connection manager, any other kind
    * through the service held by the protector holder; the Boolean is the result of
    * VpnService.protect, false when the socket could not be excluded from the tunnel.
    */
   public final Boolean protectSocket(Socket socket) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 11:
            RuntimeChecks.checkNotNullParameter("socket", socket);
            VpnService service = (DtVpnService)((VpnConnectionManager)target).service;
            // Fails with NullPointerException here if the manager has no service yet, before
            // protect is attempted.
            service.getClass();
            return service.protect(socket);
         case 12:
         default:
            RuntimeChecks.checkNotNullParameter("socket", socket);
            return ((ProtectorHolder)target).service.protect(socket);
      }
   }

   /**
    * Kind 3 and kind 6 copy a boolean flag from the config into target; every other kind,
    * including 8, treats target as the external message fragment.
    */
   public final void onConfigLoaded(AppConfig config) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 3: {
            BooleanHolder holder = (BooleanHolder)target;
            ConfigEntry entry = config.getEntry("APP_CHECKUSER_DIALOG_ENABLED");
            Boolean expected = Boolean.TRUE;
            // Only an entry value equal to Boolean.TRUE turns the flag on; a missing value, false
            // or a non-Boolean value leaves it false.
            holder.value = RuntimeChecks.areEqual(entry.value, expected);
            return;
         }
         case 6: {
            RuntimeChecks.checkNotNullParameter("app", config);
            AtomicBoolean flag = (AtomicBoolean)target;
            Boolean enabled = (Boolean)config.getEntry("APP_DIALOG_ERROR_ENABLED").value;
            // A null entry value counts as disabled rather than failing on unboxing.
            flag.set(enabled != null ? enabled.booleanValue() : false);
            return;
         }
         default: {
            RuntimeChecks.checkNotNullParameter("config", config);
            String message = (String)config.getStringEntry("APP_MESSAGE").value;
            // Without a message text nothing is recorded or shown, so the WELCOME and INFO markers
            // stay untouched.
            if (message != null) {
               String messageType = (String)config.getStringEntry("APP_MESSAGE_TYPE").value;
               ExternalMessageFragment fragment = (ExternalMessageFragment)target;
               // WELCOME is shown once, INFO only when the text changed, ALERT every time
               boolean show = false;
               // An empty type, NONE or an unknown type never shows the message.
               if (messageType != null && messageType.length() != 0 && !RuntimeChecks.areEqual(messageType, "NONE")) {
                  switch(messageType) {
                     case "ALERT":
                        show = true;
                        break;
                     case "WELCOME": {
                        SharedPreferences preferences = fragment.sharedPreferences;
                        if (preferences == null) {
                           RuntimeChecks.throwUninitialized("sharedPreferences");
                           throw null;
                        }
                        if (preferences.getBoolean("KEY_FIRST_TIME", true)) {
                           // The marker is written before the dialog appears, so WELCOME is spent
                           // even if the texts are not loaded yet and nothing ends up on screen.
                           preferences.edit().putBoolean("KEY_FIRST_TIME", false).apply();
                           show = true;
                        }
                        break;
                     }
                     case "INFO": {
                        SharedPreferences preferences = fragment.sharedPreferences;
                        if (preferences == null) {
                           RuntimeChecks.throwUninitialized("sharedPreferences");
                           throw null;
                        }
                        if (!RuntimeChecks.areEqual(preferences.getString("KEY_LAST_INFO_MESSAGE", ""), message)) {
                           // The new text is stored at once; a later load with the same text stays
                           // silent even if this one could not display it.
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
                  ConfigTexts texts = (ConfigTexts)((TextViewModel)fragment.textViewModel.getValue()).texts.getValue();
                  // Display needs the loaded texts for the label; with no texts the message is
                  // dropped for this load.
                  if (texts != null) {
                     String label = null;
                     if (messageType != null && messageType.length() != 0 && !RuntimeChecks.areEqual(messageType, "NONE")) {
                        switch(messageType) {
                           case "WELCOME":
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

                     // Only the three known types produce a label, so show implies a non-null
                     // label here unless getText yields a null value.
                     if (label != null) {
                        fragment.showMessage(label, message, null);
                     }
                  }
               }
            }
            return;
         }
      }
   }

   /**
    * Kind 4 sets only the check-user dialog title; every other kind fills title, message and
    * positive button of the import dialog. Nothing happens while the dialog is not created.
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
                  // The localized resource string is the fallback when the config texts lack
                  // LBL_CHECK_USER_TITLE.
                  String string = fragment.requireContext().getResources().getString(R.string.check_user_title);
                  RuntimeChecks.checkNotNullExpressionValue("getString(...)", string);
                  String text = texts.getText("LBL_CHECK_USER_TITLE", string).value;
                  spanned = androidx.activity.e_2.k("value", text, text, "fromHtml(...)");
               }

               // Runs even when texts is null, which clears the title to null.
               dialog.setTitle(spanned);
            }
            break;
         }
         case 5:
         default: {
            VpnImportFragment fragment = (VpnImportFragment)target;
            MessageDialog presenter = fragment.presenter;
            if (presenter != null) {
               Spanned title;
               // With no texts, title, message and button label are all set to null rather than
               // left at their previous values.
               if (texts != null) {
                  String text = texts.getText("LBL_CONFIG_IMPORT_TITLE", "IMPORTAR CONFIGURA\u00c7\u00c3O").value;
                  title = androidx.activity.e_2.k("value", text, text, "fromHtml(...)");
               } else {
                  title = null;
               }

               presenter.setTitle(title);
               Spanned message;
               if (texts != null) {
                  String text = texts.getText("LBL_CONFIG_IMPORT_MESSAGE", "FOI ENCONTRADO UMA CONFIGURA\u00c7\u00c3O NA AREA DE TRANSFER\u00caNCIA. DESEJA IMPORTAR?").value;
                  message = androidx.activity.e_2.k("value", text, text, "fromHtml(...)");
               } else {
                  message = null;
               }

               presenter.setMessage(message);
               if (texts != null) {
                  String text = texts.getText("LBL_CONFIG_IMPORT_BTN_IMPORT", "IMPORTAR").value;
                  spanned = androidx.activity.e_2.k("value", text, text, "fromHtml(...)");
               }

               // spanned is never a String at this point, so the Spanned or null is passed to
               // setText as is.
               presenter.binding.positiveButton.setText((Object)spanned instanceof String ? com.bumptech.glide.e_2.m((String)(Object)spanned) : spanned);
               // The success listener is attached again each time texts change, replacing the
               // previous one.
               presenter.setSuccessListener(new ClickAction(fragment, 2, presenter));
            }
         }
      }

   }

   /**
    * Kind 0 reports the error to the store and then removes it from the shared instance map, so a
    * new store for the same file can be created; kind 17 releases the resource; any other kind
    * always throws.
    */
   public final void onError(Throwable e) {
      switch(this.kind) {
         case 0:
            if (e != null) {
               ((FileDataStore)this.target).errors.emit(new ErrorWrapper(e));
            }

            // The map is keyed by absolute path, and the lock keeps removal from racing with
            // creation of a store for the same file.
            Object lock = FileDataStore.LOCK;
            FileDataStore store = (FileDataStore)this.target;
            synchronized (lock) {
               FileDataStore.instances.remove(store.getFile().getAbsolutePath());
               break;
            }
         case 17:
            ((ResourceHolder)this.target).release();
            break;
         default:
            androidx.activity.e_2.x(this.target);
            throw null;
      }

   }

   /**
    * Kind 7 shows the pending dialog once per event; marking it handled first keeps a redelivered
    * event from opening it again.
    */
   public final void onUpdateResult(Event event) {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
         case 7:
            if (!event.handled) {
               event.markHandled();
               Dialog dialog = ((PendingDialogFragment)target).dialog;
               if (dialog != null) {
                  dialog.show();
               }
            }
            return;
         default:
            if (event != null) {
               ConfigUpdateFragment fragment = (ConfigUpdateFragment)target;
               if (!event.handled) {
                  UpdateViewModel viewModel = fragment.getUpdateViewModel();
                  String buttonText = null;
                  CharSequence buttonLabel = null;
                  // Blocks the calling thread until the prefetch returns the stored config
                  // version; 0 means no version is stored.
                  int currentVersion = ((Number)CoroutineHelper.runBlocking(new PrefetchJob(viewModel, null))).intValue();
                  String notes = fragment.getUpdateViewModel().remoteConfigVersionNotes;
                  if (notes == null) {
                     RuntimeChecks.throwUninitialized("remoteConfigVersionNotes");
                     throw null;
                  }

                  // Without a stored version or release notes the update is applied silently
                  if (currentVersion != 0 && notes.length() != 0) {
                     boolean autoUpdate = false;
                     int newVersion = fragment.getUpdateViewModel().remoteConfigVersion;
                     String details = fragment.getUpdateViewModel().remoteConfigDetails;
                     ConfigTexts texts = (ConfigTexts)((TextViewModel)fragment.textViewModel.getValue()).texts.getValue();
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

                     // The notes are applied to the dialog before the auto-update choice, so the
                     // dialog is filled in even when it is dismissed at once.
                     MessageDialog dialog = (MessageDialog)fragment.updateDialog.getValue();
                     dialog.setTitle(title != null ? title.value : null);
                     dialog.setMessage(StringUtils.replace(StringUtils.replace(notes, "{oldVersion}", String.valueOf(currentVersion), false),
                             "{newVersion}", String.valueOf(newVersion), false));
                     if (button != null) {
                        buttonText = button.value;
                        buttonLabel = buttonText;
                     }

                     // buttonLabel is set only together with buttonText, so the String branch
                     // always receives a non-null text.
                     dialog.binding.positiveButton.setText(buttonLabel instanceof String ? com.bumptech.glide.e_2.m(buttonText) : buttonLabel);
                     AppConfig config = (AppConfig)((ConfigViewModel)fragment.configViewModel.getValue()).getConfig().getValue();
                     if (config != null) {
                        ConfigEntry entry = config.getEntry("APP_CONFIG_AUTO_UPDATE");
                        Boolean expected = Boolean.TRUE;
                        // Auto update applies only when the config is loaded and the entry is
                        // exactly Boolean.TRUE; otherwise the user must confirm with the positive
                        // button.
                        autoUpdate = RuntimeChecks.areEqual(entry.value, expected);
                     }

                     if (autoUpdate) {
                        ConfigUpdateFragment.applyUpdate(fragment);
                        // Dismissed before the show call below, which still runs afterwards with
                        // details set.
                        dialog.dismiss();
                     } else {
                        dialog.setSuccessListener(new ClickAction(fragment, 3, dialog));
                     }

                     dialog.setDetails(details);
                     dialog.show();
                     return;
                  }

                  ConfigUpdateFragment.applyUpdate(fragment);
               }
            }
            return;
      }
   }

   /**
    * Every kind returns the unit value except kinds 10 to 16, which return a computed value; a
    * kind outside 0 to 17 is routed to onError.
    */
   @Override
   public final Object invoke(Object value) {
      UnitValue unit = UnitValue.INSTANCE;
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
         case 1: {
            StartupContext startup = (StartupContext)value;
            RuntimeChecks.checkNotNullParameter("$this$startKoin", startup);
            DtApplication application = (DtApplication)target;
            RuntimeChecks.checkNotNullParameter("androidContext", application);
            ScopeContext scope = startup.scope;
            CompatDelegate logger = (CompatDelegate)scope.logger;
            LogLevel level = LogLevel.INFO;
            if (logger.isLevelEnabled(level)) {
               CompatDelegate activeLogger = (CompatDelegate)scope.logger;
               activeLogger.getClass();
               activeLogger.logAtLevel(level, "[init] declare Android Context");
            }

            ContextDeclaration declaration = new ContextDeclaration(application, 0);
            // The Android context declaration is loaded with override allowed before the
            // application modules, so modules may depend on it.
            scope.loadModules(KotlinUtils.listOf(KotlinUtils.moduleOf(declaration)), true);
            List modules = AppModules.all;
            RuntimeChecks.checkNotNullParameter("modules", modules);
            if (((CompatDelegate)scope.logger).isLevelEnabled(level)) {
               // Both paths load the modules; the timed action is used only when INFO logging is
               // on, so the measurement is skipped otherwise.
               double elapsedMs = RuntimeChecks.measureTimeMillis(new ModuleLoadAction(startup, 4, modules));
               // The count covers every definition in the instance map, including the context
               // declaration loaded above.
               int size = ((Map)((ProxyHolder)scope.instanceHolder).second).size();
               CompatDelegate resultLogger = (CompatDelegate)scope.logger;
               String msg = "loaded " + size + " definitions - " + elapsedMs + " ms";
               resultLogger.getClass();
               RuntimeChecks.checkNotNullParameter("msg", msg);
               resultLogger.logAtLevel(level, msg);
            } else {
               scope.loadModules(modules, startup.allowOverride);
            }

            return unit;
         }
         case 2: {
            Boolean enabled = (Boolean)value;
            SettingsFragment fragment = (SettingsFragment)target;
            RuntimeChecks.checkNotNull(enabled);
            // Disabled locks the settings container and triggers the back-press callback; enabled
            // unlocks it, stops the icon animation and resets its rotation to 0.
            if (!enabled) {
               FragmentSettingsBinding binding = fragment.binding;
               if (binding != null) {
                  containerLayout = binding.container;
                  current = containerLayout;
               }

               if (current != null) {
                  containerLayout.setEnabled(false);
               }

               fragment.backPressCallback.run();
            } else {
               FragmentSettingsBinding binding = fragment.binding;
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
            RegexMatch match = (RegexMatch)value;
            RuntimeChecks.checkNotNullParameter("matchResult", match);
            CharSequence group = (CharSequence)((MatchGroups)match.getGroups()).get(1);
            // Splits group 1 on any of , ; | @ #; this assumes the pattern has a first group.
            List parts = (new RegexPattern("[,;|@#]")).split(0, group);
            LinkedHashMap cache = HostSelector.cache;
            CycleState state = (CycleState)target;
            // The cache is keyed by the state's running index, so each match in one pass keeps its
            // own position across passes.
            Integer integer = (Integer)cache.get(state.index);
            // Starts from 0 when no position is stored, so the first call returns the second
            // alternative; with three parts the indexes go 1, 2, 0, 1.
            int index = ((integer != null ? integer.intValue() : defaultIndex) + 1) % parts.size();
            cache.put(state.index, index);
            // Advances to the key for the next match in the same pass.
            ++state.index;
            return (CharSequence)parts.get(index);
         }
         case 11:
         case 12:
            return this.protectSocket((Socket)value);
         case 13:
            // A collection containing itself prints a placeholder instead of recursing forever.
            return value == (BaseCollection)target ? "(this Collection)" : String.valueOf(value);
         case 14: {
            int index = ((Number)value).intValue();
            return ((Indexer)target).elementAt(index);
         }
         case 15: {
            IndexRange range = (IndexRange)value;
            RuntimeChecks.checkNotNullParameter("it", range);
            return StringUtils.substring((CharSequence)target, range);
         }
         case 16: {
            // Keeps the copied exception only if it carries the original message
            Throwable e = (Throwable)value;
            UnaryFunction factory = (UnaryFunction)target;
            Object result;
            try {
               Throwable copy = (Throwable)factory.invoke(e);
               result = copy;
               // The copy counts only if its message equals the original message or the original's
               // toString; otherwise null is returned.
               if (!RuntimeChecks.areEqual(e.getMessage(), copy.getMessage()) && !RuntimeChecks.areEqual(copy.getMessage(), e.toString())) {
                  result = null;
               }
            } catch (Throwable failure) {
               result = KotlinUtils.createFailure(failure);
            }

            // A factory failure yields current, which is null here, so callers get null both for a
            // mismatch and for a thrown exception.
            return (Throwable)(!(result instanceof FailureResult) ? result : current);
         }
      }

      return unit;
   }
}
