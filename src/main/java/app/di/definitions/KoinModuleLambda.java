package app.di.definitions;

import android.content.Context;

import androidx.lifecycle.t0_2;

import app.rpc.core.Intrinsics;

import collections.EmptyArrays;

import app.config.AppConfigDataSource;
import app.config.AppConfigService;

import continuation.ContextElement;

import coroutines.CoroutineDispatcher;
import coroutines.ExecutorCoroutineDispatcher;

import data.DataRepository;
import data.DataSynchronizer;
import data.LocalDataSource;

import definition.BeanDefinition;
import definition.Kind;

import dsl.Module;

import ext.ClassNames;

import extras.CreationExtras;

import functions.Function1;

import instance.FactoryInstanceFactory;
import instance.SingleInstanceFactory;

import jvm.Lambda;
import jvm.Reflection;

import lang.Unit;

import network.HttpClientProvider;
import network.NetworkMonitor;

import prefs.PreferenceKey;

import app.di2.DiDefinitions;

import qualifier.Qualifier;

import reflect.ClassType;

import registry.ScopeRegistry;

import session.SessionManager;
import session.SessionStore;

import settings.SettingsStore;

import sqlite.SqlDatabase;
import sqlite.SqlStatement;

import storage.StorageCleaner;
import storage.StorageManager;

import text.MatchGroups;
import text.MatchResult;
import text.Regex;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.SystemInfoViewModel;
import app.config2.TextViewModel;
import app.config2.UserViewModel;

import vpn.VpnManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * One Function1 whose behavior is picked by kind: module builders, entry formatters, SQL
 * accessors, casts and a random replacer. Kinds 3 to 8 and 21 have no static instance and need the
 * constructor.
 */
public final class KoinModuleLambda extends Lambda implements Function1 {
    public static final KoinModuleLambda contextProvider = new KoinModuleLambda(0);
    public static final KoinModuleLambda preferenceEntryFormatter = new KoinModuleLambda(1);
    public static final KoinModuleLambda initializer = new KoinModuleLambda(2);
    public static final KoinModuleLambda configModule = new KoinModuleLambda(9);
    public static final KoinModuleLambda dataModule = new KoinModuleLambda(10);
    public static final KoinModuleLambda serviceModule = new KoinModuleLambda(11);
    public static final KoinModuleLambda dispatcherModule = new KoinModuleLambda(12);
    public static final KoinModuleLambda systemInfoModule = new KoinModuleLambda(13);
    public static final KoinModuleLambda settingsModule = new KoinModuleLambda(14);
    public static final KoinModuleLambda userModule = new KoinModuleLambda(15);
    public static final KoinModuleLambda headerEntryFormatter = new KoinModuleLambda(16);
    public static final KoinModuleLambda randomChoiceReplacer = new KoinModuleLambda(17);
    public static final KoinModuleLambda lineMapper = new KoinModuleLambda(18);
    public static final KoinModuleLambda dispatcherCast = new KoinModuleLambda(19);
    public static final KoinModuleLambda executorDispatcherCast = new KoinModuleLambda(20);
    public static final KoinModuleLambda classNameMapper = new KoinModuleLambda(22);
    public final int kind;

    public KoinModuleLambda(int kind) {
        super(1);
        this.kind = kind;
    }

    public final String formatEntry(Map.Entry entry) {
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter("entry", entry);
                return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
            default:
                Intrinsics.checkNotNullParameter("it", entry);
                return (String) entry.getKey() + ": " + (String) entry.getValue();
        }
    }

    /**
     * Services become root-scope singletons, added to eagerInstances only when
     * module.createdAtStart is set. View models use Factory kind, so each lookup builds a new one,
     * and they are never eager.
     */
    public final void defineModule(Module module) {
        Kind factoryKind = Kind.Factory;
        Kind singletonKind = Kind.Singleton;
        Qualifier rootQualifier = ScopeRegistry.rootScopeQualifier;
        switch (kind) {
            // Kind 9: config data source, VPN manager and config service as singletons, plus
            // AppConfigViewModel as a factory.
            case 9:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    DiDefinitions dataSourceProvider = DiDefinitions.appConfigDataSource;
                    BeanDefinition dataSourceDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(AppConfigDataSource.class), dataSourceProvider, singletonKind);
                    SingleInstanceFactory dataSourceFactory = ModuleDsl.single(dataSourceDefinition, module, com.bumptech.glide.f_2.Y(dataSourceDefinition.primaryType, null, rootQualifier), false);
                    HashSet eagerInstances = module.eagerInstances;
                    // The flag is read once and reused for every eager check in this case.
                    boolean createdAtStart = module.createdAtStart;
                    if (createdAtStart) {
                        eagerInstances.add(dataSourceFactory);
                    }
                    DiDefinitions vpnProvider = DiDefinitions.vpnManager;
                    BeanDefinition vpnDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(VpnManager.class), vpnProvider, singletonKind);
                    SingleInstanceFactory vpnFactory = ModuleDsl.single(vpnDefinition, module, com.bumptech.glide.f_2.Y(vpnDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(vpnFactory);
                    }
                    DiDefinitions serviceProvider = DiDefinitions.appConfigService;
                    BeanDefinition serviceDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(AppConfigService.class), serviceProvider, singletonKind);
                    SingleInstanceFactory serviceFactory = ModuleDsl.single(serviceDefinition, module, com.bumptech.glide.f_2.Y(serviceDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(serviceFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.appConfigViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(AppConfigViewModel.class), viewModelProvider, factoryKind);
                    // Factory definitions go straight to saveMapping and skip the eager set.
                    module.saveMapping(com.bumptech.glide.f_2.Y(viewModelDefinition.primaryType, null, rootQualifier), new FactoryInstanceFactory(viewModelDefinition), false);
                    return;
                }
            // Kind 10: local data source, repository and synchronizer as singletons, plus
            // ConfigViewModel as a factory.
            case 10:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    DiDefinitions localSourceProvider = DiDefinitions.localDataSource;
                    BeanDefinition localSourceDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(LocalDataSource.class), localSourceProvider, singletonKind);
                    SingleInstanceFactory localSourceFactory = ModuleDsl.single(localSourceDefinition, module, com.bumptech.glide.f_2.Y(localSourceDefinition.primaryType, null, rootQualifier), false);
                    HashSet eagerInstances = module.eagerInstances;
                    boolean createdAtStart = module.createdAtStart;
                    if (createdAtStart) {
                        eagerInstances.add(localSourceFactory);
                    }
                    DiDefinitions repositoryProvider = DiDefinitions.dataRepository;
                    BeanDefinition repositoryDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(DataRepository.class), repositoryProvider, singletonKind);
                    SingleInstanceFactory repositoryFactory = ModuleDsl.single(repositoryDefinition, module, com.bumptech.glide.f_2.Y(repositoryDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(repositoryFactory);
                    }
                    DiDefinitions synchronizerProvider = DiDefinitions.dataSynchronizer;
                    BeanDefinition synchronizerDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(DataSynchronizer.class), synchronizerProvider, singletonKind);
                    SingleInstanceFactory synchronizerFactory = ModuleDsl.single(synchronizerDefinition, module, com.bumptech.glide.f_2.Y(synchronizerDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(synchronizerFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.configViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(ConfigViewModel.class), viewModelProvider, factoryKind);
                    module.saveMapping(com.bumptech.glide.f_2.Y(viewModelDefinition.primaryType, null, rootQualifier), new FactoryInstanceFactory(viewModelDefinition), false);
                    return;
                }
            // Kind 11: storage, HTTP client, cleaner, session store, session manager and network
            // monitor as singletons, plus TextViewModel as a factory.
            case 11:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    DiDefinitions storageManagerProvider = DiDefinitions.storageManager;
                    BeanDefinition storageManagerDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(StorageManager.class), storageManagerProvider, singletonKind);
                    SingleInstanceFactory storageManagerFactory = ModuleDsl.single(storageManagerDefinition, module, com.bumptech.glide.f_2.Y(storageManagerDefinition.primaryType, null, rootQualifier), false);
                    HashSet eagerInstances = module.eagerInstances;
                    boolean createdAtStart = module.createdAtStart;
                    if (createdAtStart) {
                        eagerInstances.add(storageManagerFactory);
                    }
                    DiDefinitions clientProvider = DiDefinitions.httpClientProvider;
                    BeanDefinition clientDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(HttpClientProvider.class), clientProvider, singletonKind);
                    SingleInstanceFactory clientFactory = ModuleDsl.single(clientDefinition, module, com.bumptech.glide.f_2.Y(clientDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(clientFactory);
                    }
                    DiDefinitions cleanerProvider = DiDefinitions.storageCleaner;
                    BeanDefinition cleanerDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(StorageCleaner.class), cleanerProvider, singletonKind);
                    SingleInstanceFactory cleanerFactory = ModuleDsl.single(cleanerDefinition, module, com.bumptech.glide.f_2.Y(cleanerDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(cleanerFactory);
                    }
                    DiDefinitions sessionStoreProvider = DiDefinitions.sessionStore;
                    BeanDefinition sessionStoreDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(SessionStore.class), sessionStoreProvider, singletonKind);
                    SingleInstanceFactory sessionStoreFactory = ModuleDsl.single(sessionStoreDefinition, module, com.bumptech.glide.f_2.Y(sessionStoreDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(sessionStoreFactory);
                    }
                    DiDefinitions sessionManagerProvider = DiDefinitions.sessionManager;
                    BeanDefinition sessionManagerDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(SessionManager.class), sessionManagerProvider, singletonKind);
                    SingleInstanceFactory sessionManagerFactory = ModuleDsl.single(sessionManagerDefinition, module, com.bumptech.glide.f_2.Y(sessionManagerDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(sessionManagerFactory);
                    }
                    DiDefinitions monitorProvider = DiDefinitions.networkMonitor;
                    BeanDefinition monitorDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(NetworkMonitor.class), monitorProvider, singletonKind);
                    SingleInstanceFactory monitorFactory = ModuleDsl.single(monitorDefinition, module, com.bumptech.glide.f_2.Y(monitorDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(monitorFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.textViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(TextViewModel.class), viewModelProvider, factoryKind);
                    module.saveMapping(com.bumptech.glide.f_2.Y(viewModelDefinition.primaryType, null, rootQualifier), new FactoryInstanceFactory(viewModelDefinition), false);
                    return;
                }
            // Kind 12 binds only the CoroutineDispatcher singleton.
            case 12:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    DiDefinitions dispatcherProvider = DiDefinitions.dispatcher;
                    BeanDefinition dispatcherDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(CoroutineDispatcher.class), dispatcherProvider, singletonKind);
                    SingleInstanceFactory dispatcherFactory = ModuleDsl.single(dispatcherDefinition, module, com.bumptech.glide.f_2.Y(dispatcherDefinition.primaryType, null, rootQualifier), false);
                    if (module.createdAtStart) {
                        module.eagerInstances.add(dispatcherFactory);
                    }
                    return;
                }
            // Kind 13 binds LocalDataSource, CoroutineDispatcher and DataRepository with alternate
            // providers. These type keys match those of kinds 10 and 12, so loading those modules
            // together registers the same keys twice.
            case 13:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    DiDefinitions localSourceProvider = DiDefinitions.alternateLocalDataSource;
                    BeanDefinition localSourceDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(LocalDataSource.class), localSourceProvider, singletonKind);
                    SingleInstanceFactory localSourceFactory = ModuleDsl.single(localSourceDefinition, module, com.bumptech.glide.f_2.Y(localSourceDefinition.primaryType, null, rootQualifier), false);
                    HashSet eagerInstances = module.eagerInstances;
                    boolean createdAtStart = module.createdAtStart;
                    if (createdAtStart) {
                        eagerInstances.add(localSourceFactory);
                    }
                    DiDefinitions dispatcherProvider = DiDefinitions.alternateDispatcher;
                    BeanDefinition dispatcherDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(CoroutineDispatcher.class), dispatcherProvider, singletonKind);
                    SingleInstanceFactory dispatcherFactory = ModuleDsl.single(dispatcherDefinition, module, com.bumptech.glide.f_2.Y(dispatcherDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(dispatcherFactory);
                    }
                    DiDefinitions repositoryProvider = DiDefinitions.alternateDataRepository;
                    BeanDefinition repositoryDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(DataRepository.class), repositoryProvider, singletonKind);
                    SingleInstanceFactory repositoryFactory = ModuleDsl.single(repositoryDefinition, module, com.bumptech.glide.f_2.Y(repositoryDefinition.primaryType, null, rootQualifier), false);
                    if (createdAtStart) {
                        eagerInstances.add(repositoryFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.systemInfoViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(SystemInfoViewModel.class), viewModelProvider, factoryKind);
                    module.saveMapping(com.bumptech.glide.f_2.Y(viewModelDefinition.primaryType, null, rootQualifier), new FactoryInstanceFactory(viewModelDefinition), false);
                    return;
                }
            // Kind 14 binds only the settings store.
            case 14:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    DiDefinitions settingsProvider = DiDefinitions.settingsStore;
                    BeanDefinition settingsDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(SettingsStore.class), settingsProvider, singletonKind);
                    SingleInstanceFactory settingsFactory = ModuleDsl.single(settingsDefinition, module, com.bumptech.glide.f_2.Y(settingsDefinition.primaryType, null, rootQualifier), false);
                    if (module.createdAtStart) {
                        module.eagerInstances.add(settingsFactory);
                    }
                    return;
                }
            // Reached by kind 15. It binds HttpClientProvider, the same key as kind 11, plus
            // UserViewModel as a factory.
            default:
                {
                    Intrinsics.checkNotNullParameter("$this$module", module);
                    DiDefinitions clientProvider = DiDefinitions.alternateHttpClientProvider;
                    BeanDefinition clientDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(HttpClientProvider.class), clientProvider, singletonKind);
                    SingleInstanceFactory clientFactory = ModuleDsl.single(clientDefinition, module, com.bumptech.glide.f_2.Y(clientDefinition.primaryType, null, rootQualifier), false);
                    if (module.createdAtStart) {
                        module.eagerInstances.add(clientFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.userViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.classOf(UserViewModel.class), viewModelProvider, factoryKind);
                    module.saveMapping(com.bumptech.glide.f_2.Y(viewModelDefinition.primaryType, null, rootQualifier), new FactoryInstanceFactory(viewModelDefinition), false);
                    return;
                }
        }
    }

    /**
     * Dispatches on kind. Module kinds always return Unit. Other kinds return the value described
     * at each case, and the input must have the type cast here or a ClassCastException follows.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineDispatcher noDispatcher = null;
        switch (kind) {
            // Ignores the context apart from the null check and always returns the shared EMPTY
            // array.
            case 0:
                Intrinsics.checkNotNullParameter("it", (Context) obj);
                return EmptyArrays.EMPTY;
            case 1:
                return formatEntry((Map.Entry) obj);
            case 2:
                // Builds a fresh t0_2 on every call.
                Intrinsics.checkNotNullParameter("$this$initializer", (CreationExtras) obj);
                return new t0_2();
            case 3:
                {
                    SqlDatabase database = (SqlDatabase) obj;
                    Intrinsics.checkNotNullParameter("obj", database);
                    return database.getAttachedDbs();
                }
            case 4:
                {
                    SqlDatabase database = (SqlDatabase) obj;
                    Intrinsics.checkNotNullParameter("db", database);
                    return database.getVersion();
                }
            case 5:
                {
                    SqlDatabase database = (SqlDatabase) obj;
                    Intrinsics.checkNotNullParameter("obj", database);
                    return database.getPath();
                }
            // Checks the database for null, then always returns null.
            case 6:
                Intrinsics.checkNotNullParameter("it", (SqlDatabase) obj);
                return null;
            case 7:
                {
                    SqlStatement statement = (SqlStatement) obj;
                    Intrinsics.checkNotNullParameter("obj", statement);
                    return statement.executeInsert();
                }
            case 8:
                {
                    SqlStatement statement = (SqlStatement) obj;
                    Intrinsics.checkNotNullParameter("obj", statement);
                    return statement.executeUpdateDelete();
                }
            // Kinds 9 to 15 all call defineModule, which branches on the same kind.
            case 9:
                defineModule((Module) obj);
                return unit;
            case 10:
                defineModule((Module) obj);
                return unit;
            case 11:
                defineModule((Module) obj);
                return unit;
            case 12:
                defineModule((Module) obj);
                return unit;
            case 13:
                defineModule((Module) obj);
                return unit;
            case 14:
                defineModule((Module) obj);
                return unit;
            case 15:
                defineModule((Module) obj);
                return unit;
            case 16:
                return formatEntry((Map.Entry) obj);
            case 17:
                {
                    MatchResult matchResult = (MatchResult) obj;
                    Intrinsics.checkNotNullParameter("matchResult", matchResult);
                    // Group 1 of the match holds the separator-delimited list of alternatives.
                    CharSequence choices = (CharSequence) ((MatchGroups) matchResult.getGroupValues()).get(1);
                    // Any of , ; | @ # separates alternatives. For "a,b|c" there are 3 parts; a
                    // random value of 0.7 gives 0.7 × 3 = 2.1, truncated to index 2, which picks
                    // "c". The index always stays within 0 to size minus 1.
                    List parts = new Regex("[,;|@#]").split(0, choices);
                    // Replace the match with one randomly chosen alternative
                    return (CharSequence) parts.get((int) (Math.random() * parts.size()));
                }
            // Identity mapping: a non-null line is returned unchanged.
            case 18:
                {
                    String line = (String) obj;
                    Intrinsics.checkNotNullParameter("line", line);
                    return line;
                }
            // Returns the element only when it is a CoroutineDispatcher, otherwise null. Kind 20
            // does the same for ExecutorCoroutineDispatcher.
            case 19:
                {
                    ContextElement element = (ContextElement) obj;
                    return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : noDispatcher;
                }
            case 20:
                {
                    ContextElement element = (ContextElement) obj;
                    return element instanceof ExecutorCoroutineDispatcher ? (ExecutorCoroutineDispatcher) element : noDispatcher;
                }
            // Always returns null, whatever the error.
            case 21:
                {
                    Throwable error = (Throwable) obj;
                    return null;
                }
            // Reached by kind 22 and any other unlisted kind: the full class name of a non-null
            // ClassType.
            default:
                {
                    ClassType type = (ClassType) obj;
                    Intrinsics.checkNotNullParameter("it", type);
                    return ClassNames.fullName(type);
                }
        }
    }
}
