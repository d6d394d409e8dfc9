package app.di2;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.config.AppConfigService;
import app.config2.AppConfigViewModel;
import app.config2.ConfigListCoroutine;
import app.config2.ConfigListFetcher;
import app.config2.FetchTextsJob;
import app.config2.SystemInfoViewModel;
import app.config2.TextViewModel;
import app.messages.SessionFactory;
import app.sync.ConfigSourceWrapper;
import app.vpn.fetch.PrefsModule;

import async.CoroutineContexts;

import binding.DialogBinding;
import binding.FragmentBinding;

import calls.DispatcherKind;
import calls.ExecutionMode;

import collect.CollectionUtils;

import com.quatanix.presenter.services.QSTileService;

import concurrent.CoroutineHelper;

import config.ApiConfig;
import config.AuthConfig;
import config.CacheConfig;
import config.ConfigSource;
import config.SyncConfig;

import core.CallSettings;
import core.HttpClient;
import core.HttpClientBuilder;
import core.NullGuard;

import database.DatabaseConfig;
import database.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.crashlytics.compat.CompatDelegate;

import logging.LogLevel;

import model.ConfigTexts;

import navigation.Fragments;

import prefs.PrefsRepository;

import profile.ProfileRepository;

import registry.Registry;

import report.ErrorReporter;

import result.ResultHolder;

import scope.Scope;

import scopes.ScopeTable;

import scoping.ScopeContext;

import settings.SettingsRepository;

import storage.OpenCallback;

import app.di.TileRefreshCoroutine;

import tls.CrashlyticsManager;

import transport.FrameConnection;

import app.dialogs.BindingFragment;
import app.dialogs.MessageDialog;
import app.dialogs.UpdateFragment;

import util.StringUtils;

/** Shared lambda body; {@code kind} selects which provider runs on invoke. */
public final class ServiceProvider extends Lambda implements Function0 {
    public final Object source;
    public final int kind;

    public ServiceProvider(int kind, Object source) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    public final List getCertificates() {
        switch (this.kind) {
            case 17:
                return (List) this.source;
            default:
                Iterable iterable = (Iterable) ((CrashlyticsManager) this.source).certificates();
                ArrayList list = new ArrayList<>(CollectionUtils.sizeHint(iterable));
                for (Certificate certificate : (Iterable<Certificate>) iterable) {
                    list.add((X509Certificate) certificate);
                }
                return list;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                File file = (File) ((FileDataStore) this.source).produceFile.invoke();
                String absolutePath = file.getAbsolutePath();
                synchronized (FileDataStore.activeFilesLock) {
                    Set activeFiles = FileDataStore.activeFiles;
                    if (activeFiles.contains(absolutePath)) {
                        throw new IllegalStateException(("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                    }
                    NullGuard.checkValue("", absolutePath);
                    activeFiles.add(absolutePath);
                }
                return file;
            case 1:
                return ((ResultHolder) this.source).create();
            case 2:
                SQLiteOpenHelper databaseHelper;
                DatabaseConfig databaseConfig;
                if (Build.VERSION.SDK_INT >= 23 && (databaseConfig = (DatabaseConfig) this.source).name != null && databaseConfig.useNoBackupDirectory) {
                    Context context = databaseConfig.context;
                    NullGuard.checkParameter("context", context);
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    NullGuard.checkValue("context.noBackupFilesDir", noBackupFilesDir);
                    File file2 = new File(noBackupFilesDir, databaseConfig.name);
                    Context context2 = databaseConfig.context;
                    String absolutePath2 = file2.getAbsolutePath();
                    ErrorReporter errorReporter = new ErrorReporter(18, null);
                    OpenCallback callback = databaseConfig.callback;
                    boolean allowDataLoss = databaseConfig.allowDataLoss;
                    databaseHelper = new DatabaseHelper(context2, absolutePath2, errorReporter, callback, allowDataLoss);
                } else {
                    DatabaseConfig databaseConfig2 = (DatabaseConfig) this.source;
                    Context context3 = databaseConfig2.context;
                    String str = databaseConfig2.name;
                    ErrorReporter errorReporter2 = new ErrorReporter(18, null);
                    OpenCallback callback2 = databaseConfig2.callback;
                    boolean allowDataLoss2 = databaseConfig2.allowDataLoss;
                    databaseHelper = new DatabaseHelper(context3, str, errorReporter2, callback2, allowDataLoss2);
                }
                databaseHelper.setWriteAheadLoggingEnabled(((DatabaseConfig) this.source).writeAheadLoggingEnabled);
                return databaseHelper;
            case 3:
                return new SessionFactory(((AppConfigService) this.source).channel.get(), CallSettings.DEFAULT.withOption(DispatcherKind.EXECUTION_MODE, ExecutionMode.BLOCKING));
            case 4:
                return new PrefsRepository(((PrefsModule) this.source).channel.get(), CallSettings.DEFAULT.withOption(DispatcherKind.EXECUTION_MODE, ExecutionMode.BLOCKING));
            case 5:
                return new SettingsRepository(((ConfigSourceWrapper) this.source).channel.get(), CallSettings.DEFAULT.withOption(DispatcherKind.EXECUTION_MODE, ExecutionMode.BLOCKING));
            case 6:
                return buildClient();
            case 7:
                return buildClient();
            case 8:
                return buildClient();
            case 9:
                return buildClient();
            case 10:
                return new ProfileRepository(((ConfigSource) this.source).getClient(), CallSettings.DEFAULT.withOption(DispatcherKind.EXECUTION_MODE, ExecutionMode.BLOCKING));
            case 11:
                dispose();
                return Unit.INSTANCE;
            case 12:
                BindingFragment bindingFragment = (BindingFragment) this.source;
                Context fragmentContext = bindingFragment.requireContext();
                FragmentBinding binding = bindingFragment.binding;
                if (binding == null) {
                    NullGuard.throwUninitialized("binding");
                    throw null;
                }
                return new MessageDialog(fragmentContext, binding);
            case 13:
                return createRepository();
            case 14:
                return createViewModel();
            case 15:
                return createViewModel();
            case 16:
                return createRepository();
            case 17:
                return getCertificates();
            case 18:
                return getCertificates();
            case 19:
                dispose();
                return Unit.INSTANCE;
            case 20:
                return Fragments.from(((androidx.fragment.app.r_2) this.source).L());
            case 21:
                dispose();
                return Unit.INSTANCE;
            default:
                dispose();
                return Unit.INSTANCE;
        }
    }

    public final ConfigTexts createRepository() {
        switch (this.kind) {
            case 13:
                return (ConfigTexts) CoroutineHelper.runBlockingOn(CoroutineContexts.background, new TileRefreshCoroutine((QSTileService) this.source, null));
            default:
                return (ConfigTexts) CoroutineHelper.runBlocking(new ConfigListCoroutine((SystemInfoViewModel) this.source, null));
        }
    }

    public final HttpClient buildClient() {
        switch (this.kind) {
            case 6:
                ((ApiConfig) this.source).getClass();
                HttpClient apiClient = HttpClientBuilder.forAddress(StringUtils.get("", 2), Integer.parseInt(StringUtils.get("", 2))).prepare().timeUnit(TimeUnit.SECONDS).build();
                NullGuard.checkValue("build(...)", apiClient);
                return apiClient;
            case 7:
                ((CacheConfig) this.source).getClass();
                HttpClient cacheClient = HttpClientBuilder.forAddress(StringUtils.get("", 3), Integer.parseInt(StringUtils.get("", 3))).prepare().timeUnit(TimeUnit.SECONDS).build();
                NullGuard.checkValue("build(...)", cacheClient);
                return cacheClient;
            case 8:
                ((AuthConfig) this.source).getClass();
                HttpClient authClient = HttpClientBuilder.forAddress(StringUtils.get("", 4), Integer.parseInt(StringUtils.get("", 4))).prepare().timeUnit(TimeUnit.SECONDS).build();
                NullGuard.checkValue("build(...)", authClient);
                return authClient;
            default:
                ((SyncConfig) this.source).getClass();
                HttpClient syncClient = HttpClientBuilder.forAddress(StringUtils.get("", 5), Integer.parseInt(StringUtils.get("", 5))).prepare().timeUnit(TimeUnit.SECONDS).build();
                NullGuard.checkValue("build(...)", syncClient);
                return syncClient;
        }
    }

    public final androidx.lifecycle.e0_2 createViewModel() {
        switch (this.kind) {
            case 14:
                androidx.lifecycle.e0_2 liveData = new androidx.lifecycle.e0_2();
                CoroutineHelper.runBlocking(new ConfigListFetcher((AppConfigViewModel) this.source, liveData, null));
                return liveData;
            default:
                return (androidx.lifecycle.e0_2) CoroutineHelper.runBlocking(new FetchTextsJob((TextViewModel) this.source, null));
        }
    }

    public final void dispose() {
        int i = this.kind;
        switch (i) {
            case 11:
                UpdateFragment updateFragment = (UpdateFragment) this.source;
                Dialog dialog = updateFragment.dialog;
                if (dialog != null) {
                    TextViewModel updateViewModel = (TextViewModel) updateFragment.updateViewModel.getValue();
                    updateViewModel.textListData.f(new androidx.databinding.k_2(updateFragment, updateViewModel));
                    DialogBinding dialogBinding = updateFragment.binding;
                    ImageView imageView = null;
                    ProgressBar progressBar = dialogBinding != null ? dialogBinding.progressBar : null;
                    if (progressBar != null) {
                        progressBar.setProgress(100);
                    }
                    DialogBinding dialogBinding2 = updateFragment.binding;
                    TextView textView = dialogBinding2 != null ? dialogBinding2.progressText : null;
                    if (textView != null) {
                        textView.setText("100%");
                    }
                    DialogBinding dialogBinding3 = updateFragment.binding;
                    View view = dialogBinding3 != null ? dialogBinding3.completeView : null;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                    DialogBinding dialogBinding4 = updateFragment.binding;
                    if (dialogBinding4 != null) {
                        imageView = dialogBinding4.completeIcon;
                    }
                    if (imageView != null) {
                        imageView.setVisibility(0);
                    }
                    if (!dialog.isShowing()) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 19:
                FrameConnection connection = (FrameConnection) this.source;
                connection.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    connection.writer.sendFrame(2, 0, false);
                } catch (IOException e) {
                    connection.fail(e);
                }
                return;
            case 21:
                ((Registry) ((ScopeContext) this.source).registry).close();
                return;
            default:
                Scope scope = (Scope) this.source;
                scope.closed = true;
                ScopeContext scopeContext = scope.context;
                if (((CompatDelegate) scopeContext.logger).isLevelEnabled(LogLevel.DEBUG)) {
                    CompatDelegate compatDelegate = (CompatDelegate) scopeContext.logger;
                    String str = "closing scope:'" + scope.id + "'";
                    compatDelegate.getClass();
                    NullGuard.checkParameter("msg", str);
                    compatDelegate.logAtLevel(LogLevel.INFO, str);
                }
                Iterator it2 = scope.callbacks.iterator();
                if (!it2.hasNext()) {
                    scope.callbacks.clear();
                    ScopeTable scopeTable = (ScopeTable) scopeContext.scopeTable;
                    scopeTable.getClass();
                    Registry registry = (Registry) scopeTable.context.registry;
                    registry.getClass();
                    Iterable definitions = (Iterable) ((Map) registry.entries).values();
                    ArrayList arrayList = new ArrayList();
                    for (Object definition : definitions) {
                    }
                    Iterator it4 = arrayList.iterator();
                    if (it4.hasNext()) {
                        androidx.activity.e_2.x(it4.next());
                        throw null;
                    }
                    scopeTable.scopesById.remove(scope.id);
                    return;
                }
                androidx.activity.e_2.x(it2.next());
                throw null;
        }
    }
}
