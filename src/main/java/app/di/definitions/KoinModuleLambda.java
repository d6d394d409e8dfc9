/*
 * Implements a one-argument Kotlin function whose behavior is chosen by the integer kind given at
 * construction, so one class serves as many small callbacks. invoke switches on kind and either
 * computes a value directly or hands off to formatEntry and defineModule, which switch on the same
 * field again. The direct values include SQLite database accessors, a random pick from a regex
 * match, coroutine element casts and a type name. Kinds 9 to 15 are Koin module bodies: each
 * registers root-scope singletons into the Module it receives, usually with one view model
 * factory, and returns Unit.
 */
package app.di.definitions;

import android.content.Context;

import androidx.lifecycle.SavedStateHandlesVM;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.config.AppConfigDataSource;
import app.config.AppConfigService;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import app.vpn.fetch.LocalTextRepository;
import app.vpn.fetch.RemoteTextRepository;
import app.database.TextLocalSource;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;

import org.koin.core.module.Module;

import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function1;

import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.Unit;

import app.user.UserRepository;
import user.UserStore;

import app.di2.DiDefinitions;

import org.koin.core.qualifier.Qualifier;

import java.lang.reflect.Type;

import org.koin.core.registry.ScopeRegistry;

import app.repository.RemoteConfigRepository;
import app.repository.LocalConfigRepository;

import update.UpdateRepository;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import config.db.ConfigLocalSource;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.VpnViewModel;
import app.config2.TextViewModel;
import app.config2.UserViewModel;

import app.vpn.LocalAppConfigRepository;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Passes arity 1 to Lambda; the only state is the final kind, so one instance behaves the same on
 * every call and the static fields below can be reused.
 */
public final class KoinModuleLambda extends Lambda implements Function1 {
    /**
     * Kind 0: maps any non-null Context to the empty list.
     */
    public static final KoinModuleLambda contextProvider = new KoinModuleLambda(0);
    /**
     * Kind 1: formats a map entry as an indented "key = value" line.
     */
    public static final KoinModuleLambda preferenceEntryFormatter = new KoinModuleLambda(1);
    /**
     * Kind 2: a view-model initializer that builds a SavedStateHandlesVM.
     */
    public static final KoinModuleLambda initializer = new KoinModuleLambda(2);
    /**
     * Kinds 9 to 15 below are module bodies; defineModule holds the definitions each one
     * registers.
     */
    public static final KoinModuleLambda appConfigModule = new KoinModuleLambda(9);
    public static final KoinModuleLambda textModule = new KoinModuleLambda(10);
    public static final KoinModuleLambda configListModule = new KoinModuleLambda(11);
    public static final KoinModuleLambda dispatcherModule = new KoinModuleLambda(12);
    public static final KoinModuleLambda vpnModule = new KoinModuleLambda(13);
    public static final KoinModuleLambda updateModule = new KoinModuleLambda(14);
    public static final KoinModuleLambda userModule = new KoinModuleLambda(15);
    /**
     * Kind 16: formats a String-to-String entry as "key: value".
     */
    public static final KoinModuleLambda headerEntryFormatter = new KoinModuleLambda(16);
    /**
     * Kind 17: returns one randomly chosen alternative taken from a regex match.
     */
    public static final KoinModuleLambda randomChoiceReplacer = new KoinModuleLambda(17);
    /**
     * Kind 18: returns the line unchanged after a null check.
     */
    public static final KoinModuleLambda lineMapper = new KoinModuleLambda(18);
    /**
     * Kind 19: yields the element as a CoroutineDispatcher, or null when it is not one.
     */
    public static final KoinModuleLambda dispatcherCast = new KoinModuleLambda(19);
    /**
     * Kind 20: the same as kind 19, for ExecutorCoroutineDispatcher.
     */
    public static final KoinModuleLambda executorDispatcherCast = new KoinModuleLambda(20);
    /**
     * Kind 22: maps a Type to its full type name.
     */
    public static final KoinModuleLambda classNameMapper = new KoinModuleLambda(22);
    /**
     * Selects the branch taken in invoke, formatEntry and defineModule; it never changes after
     * construction.
     */
    public final int kind;

    public KoinModuleLambda(int kind) {
        super(1);
        this.kind = kind;
    }

    /**
     * Builds the entry text for kinds 1 and 16; any kind other than 1 takes the colon format.
     * Example: an entry with key host and value x gives "  host = x" for kind 1 and "host: x" for
     * kind 16. Kind 1 concatenates key and value as plain objects, so a null value prints as
     * "null".
     */
    public final String formatEntry(Map.Entry entry) {
        switch (kind) {
            case 1:
                Intrinsics.checkNotNullParameter(entry, "entry");
                return "  " + entry.getKey() + " = " + entry.getValue();
            default:
                Intrinsics.checkNotNullParameter(entry, "it");
                // Key and value are both cast to String, so a non-String key or value throws
                // ClassCastException here, while a null one prints as "null".
                return (String) entry.getKey() + ": " + (String) entry.getValue();
        }
    }

    /**
     * Fills the given module for kinds 9 to 15. Every definition is bound in the root scope with
     * no qualifier and no secondary types, keyed by its class. Singletons are wrapped in a
     * SingleInstanceFactory, indexed by primary type, and also added to the module's eager set
     * when the module was declared createdAtStart. View models use Kind.Factory with a
     * FactoryInstanceFactory. Each case ends in return, so no case runs into the next, and every
     * kind outside 9 to 14 reaches the default branch.
     */
    public final void defineModule(Module module) {
        Kind factoryKind = Kind.Factory;
        Kind singletonKind = Kind.Singleton;
        // The root scope qualifier is read once and used as the scope qualifier of every
        // definition below.
        Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        switch (kind) {
            // Kind 9: app config data source, local app config repository and app config service
            // as singletons, and AppConfigViewModel as a factory.
            case 9:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    DiDefinitions dataSourceProvider = DiDefinitions.appConfigDataSource;
                    BeanDefinition dataSourceDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AppConfigDataSource.class), null, dataSourceProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory dataSourceFactory = new SingleInstanceFactory(dataSourceDefinition);
                    // Maps the key built from the class, the null qualifier and the root scope to
                    // this factory, which is how a lookup of AppConfigDataSource finds it.
                    module.indexPrimaryType(dataSourceFactory);
                    // The eager set and the createdAtStart flag are read once and reused for each
                    // singleton of this case.
                    HashSet eagerInstances = module.getEagerInstances();
                    boolean createdAtStart = module.get_createdAtStart();
                    if (createdAtStart) {
                        // Eager factories are instantiated when Koin creates its eager instances
                        // at start, instead of on the first lookup.
                        eagerInstances.add(dataSourceFactory);
                    }
                    DiDefinitions repositoryProvider = DiDefinitions.appConfigRepository;
                    BeanDefinition repositoryDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(LocalAppConfigRepository.class), null, repositoryProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory repositoryFactory = new SingleInstanceFactory(repositoryDefinition);
                    module.indexPrimaryType(repositoryFactory);
                    if (createdAtStart) {
                        eagerInstances.add(repositoryFactory);
                    }
                    DiDefinitions serviceProvider = DiDefinitions.appConfigService;
                    BeanDefinition serviceDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AppConfigService.class), null, serviceProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory serviceFactory = new SingleInstanceFactory(serviceDefinition);
                    module.indexPrimaryType(serviceFactory);
                    if (createdAtStart) {
                        eagerInstances.add(serviceFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.appConfigViewModel;
                    // Kind.Factory makes Koin build a new AppConfigViewModel on each lookup rather
                    // than caching one.
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(AppConfigViewModel.class), null, viewModelProvider, factoryKind, CollectionsKt.emptyList());
                    // Factory definitions go straight to the mappings and skip the eager set.
                    module.indexPrimaryType(new FactoryInstanceFactory(viewModelDefinition));
                    // The return keeps control from falling into case 10.
                    return;
                }
            // Kind 10: text local source, local text repository and remote text repository as
            // singletons, and ConfigViewModel as a factory.
            case 10:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    DiDefinitions localSourceProvider = DiDefinitions.textLocalSource;
                    BeanDefinition localSourceDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TextLocalSource.class), null, localSourceProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory localSourceFactory = new SingleInstanceFactory(localSourceDefinition);
                    module.indexPrimaryType(localSourceFactory);
                    HashSet eagerInstances = module.getEagerInstances();
                    boolean createdAtStart = module.get_createdAtStart();
                    if (createdAtStart) {
                        eagerInstances.add(localSourceFactory);
                    }
                    DiDefinitions repositoryProvider = DiDefinitions.localTextRepository;
                    BeanDefinition repositoryDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null, repositoryProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory repositoryFactory = new SingleInstanceFactory(repositoryDefinition);
                    module.indexPrimaryType(repositoryFactory);
                    if (createdAtStart) {
                        eagerInstances.add(repositoryFactory);
                    }
                    DiDefinitions synchronizerProvider = DiDefinitions.remoteTextRepository;
                    BeanDefinition synchronizerDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(RemoteTextRepository.class), null, synchronizerProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory synchronizerFactory = new SingleInstanceFactory(synchronizerDefinition);
                    module.indexPrimaryType(synchronizerFactory);
                    if (createdAtStart) {
                        eagerInstances.add(synchronizerFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.configViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ConfigViewModel.class), null, viewModelProvider, factoryKind, CollectionsKt.emptyList());
                    module.indexPrimaryType(new FactoryInstanceFactory(viewModelDefinition));
                    return;
                }
            // Kind 11: config source, user store, config cache holder, remote config repository and
            // user repository as singletons, plus TextViewModel as a factory.
            case 11:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    DiDefinitions configLocalSourceProvider = DiDefinitions.configLocalSource;
                    BeanDefinition configLocalSourceDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(ConfigLocalSource.class), null, configLocalSourceProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory configLocalSourceFactory = new SingleInstanceFactory(configLocalSourceDefinition);
                    module.indexPrimaryType(configLocalSourceFactory);
                    HashSet eagerInstances = module.getEagerInstances();
                    boolean createdAtStart = module.get_createdAtStart();
                    if (createdAtStart) {
                        eagerInstances.add(configLocalSourceFactory);
                    }
                    DiDefinitions userStoreProvider = DiDefinitions.userStore;
                    BeanDefinition userStoreDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(UserStore.class), null, userStoreProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory userStoreFactory = new SingleInstanceFactory(userStoreDefinition);
                    module.indexPrimaryType(userStoreFactory);
                    if (createdAtStart) {
                        eagerInstances.add(userStoreFactory);
                    }
                    DiDefinitions localConfigRepositoryProvider = DiDefinitions.localConfigRepository;
                    BeanDefinition localConfigRepositoryDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(LocalConfigRepository.class), null, localConfigRepositoryProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory localConfigRepositoryFactory = new SingleInstanceFactory(localConfigRepositoryDefinition);
                    module.indexPrimaryType(localConfigRepositoryFactory);
                    if (createdAtStart) {
                        eagerInstances.add(localConfigRepositoryFactory);
                    }
                    DiDefinitions remoteConfigRepositoryProvider = DiDefinitions.remoteConfigRepository;
                    BeanDefinition remoteConfigRepositoryDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, remoteConfigRepositoryProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory remoteConfigRepositoryFactory = new SingleInstanceFactory(remoteConfigRepositoryDefinition);
                    module.indexPrimaryType(remoteConfigRepositoryFactory);
                    if (createdAtStart) {
                        eagerInstances.add(remoteConfigRepositoryFactory);
                    }
                    DiDefinitions userRepositoryProvider = DiDefinitions.userRepository;
                    BeanDefinition userRepositoryDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(UserRepository.class), null, userRepositoryProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory userRepositoryFactory = new SingleInstanceFactory(userRepositoryDefinition);
                    module.indexPrimaryType(userRepositoryFactory);
                    if (createdAtStart) {
                        eagerInstances.add(userRepositoryFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.textViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TextViewModel.class), null, viewModelProvider, factoryKind, CollectionsKt.emptyList());
                    module.indexPrimaryType(new FactoryInstanceFactory(viewModelDefinition));
                    return;
                }
            // Kind 12: only the CoroutineDispatcher singleton.
            case 12:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    DiDefinitions dispatcherProvider = DiDefinitions.dispatcher;
                    BeanDefinition dispatcherDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, dispatcherProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory dispatcherFactory = new SingleInstanceFactory(dispatcherDefinition);
                    module.indexPrimaryType(dispatcherFactory);
                    // With a single singleton, the flag and the eager set are read inline instead
                    // of being held in locals.
                    if (module.get_createdAtStart()) {
                        module.getEagerInstances().add(dispatcherFactory);
                    }
                    return;
                }
            // Kind 13 binds TextLocalSource, CoroutineDispatcher and LocalTextRepository with alternate
            // providers. These type keys match those of kinds 10 and 12, so loading those modules
            // together registers the same keys twice.
            case 13:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    DiDefinitions localSourceProvider = DiDefinitions.vpnTextLocalSource;
                    BeanDefinition localSourceDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(TextLocalSource.class), null, localSourceProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory localSourceFactory = new SingleInstanceFactory(localSourceDefinition);
                    module.indexPrimaryType(localSourceFactory);
                    HashSet eagerInstances = module.getEagerInstances();
                    boolean createdAtStart = module.get_createdAtStart();
                    if (createdAtStart) {
                        eagerInstances.add(localSourceFactory);
                    }
                    DiDefinitions dispatcherProvider = DiDefinitions.vpnDispatcher;
                    BeanDefinition dispatcherDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, dispatcherProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory dispatcherFactory = new SingleInstanceFactory(dispatcherDefinition);
                    module.indexPrimaryType(dispatcherFactory);
                    if (createdAtStart) {
                        eagerInstances.add(dispatcherFactory);
                    }
                    DiDefinitions repositoryProvider = DiDefinitions.vpnLocalTextRepository;
                    BeanDefinition repositoryDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null, repositoryProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory repositoryFactory = new SingleInstanceFactory(repositoryDefinition);
                    module.indexPrimaryType(repositoryFactory);
                    if (createdAtStart) {
                        eagerInstances.add(repositoryFactory);
                    }
                    // VpnViewModel is the only factory definition of kind 13.
                    DiDefinitions viewModelProvider = DiDefinitions.vpnViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(VpnViewModel.class), null, viewModelProvider, factoryKind, CollectionsKt.emptyList());
                    module.indexPrimaryType(new FactoryInstanceFactory(viewModelDefinition));
                    return;
                }
            // Kind 14 binds only the update repository.
            case 14:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    DiDefinitions updateProvider = DiDefinitions.updateRepository;
                    BeanDefinition updateDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(UpdateRepository.class), null, updateProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory updateFactory = new SingleInstanceFactory(updateDefinition);
                    module.indexPrimaryType(updateFactory);
                    if (module.get_createdAtStart()) {
                        module.getEagerInstances().add(updateFactory);
                    }
                    return;
                }
            // Reached by kind 15. It binds UserStore, the same key as kind 11, plus
            // UserViewModel as a factory.
            default:
                {
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    DiDefinitions userStoreProvider = DiDefinitions.userModuleStore;
                    BeanDefinition userStoreDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(UserStore.class), null, userStoreProvider, singletonKind, CollectionsKt.emptyList());
                    SingleInstanceFactory userStoreFactory = new SingleInstanceFactory(userStoreDefinition);
                    module.indexPrimaryType(userStoreFactory);
                    if (module.get_createdAtStart()) {
                        module.getEagerInstances().add(userStoreFactory);
                    }
                    DiDefinitions viewModelProvider = DiDefinitions.userViewModel;
                    BeanDefinition viewModelDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(UserViewModel.class), null, viewModelProvider, factoryKind, CollectionsKt.emptyList());
                    module.indexPrimaryType(new FactoryInstanceFactory(viewModelDefinition));
                    return;
                }
        }
    }

    /**
     * Dispatches on kind after casting input to the type that kind expects, so input of another
     * type throws ClassCastException. Module kinds return Unit; the others return the computed
     * value, boxed where it is a primitive.
     */
    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            // Ignores the context apart from the null check and always returns the shared empty
            // list.
            case 0:
                Intrinsics.checkNotNullParameter((Context) input, "it");
                return EmptyList.INSTANCE;
            case 1:
                return formatEntry((Map.Entry) input);
            case 2:
                // Builds a fresh SavedStateHandlesVM on every call.
                Intrinsics.checkNotNullParameter((CreationExtras) input, "$this$initializer");
                return new SavedStateHandlesVM();
            // Kinds 3 to 5 read from a SupportSQLiteDatabase: its attached databases, its version
            // boxed as an Integer, and its path.
            case 3:
                {
                    SupportSQLiteDatabase database = (SupportSQLiteDatabase) input;
                    Intrinsics.checkNotNullParameter(database, "obj");
                    return database.getAttachedDbs();
                }
            case 4:
                {
                    SupportSQLiteDatabase database = (SupportSQLiteDatabase) input;
                    Intrinsics.checkNotNullParameter(database, "db");
                    return database.getVersion();
                }
            case 5:
                {
                    SupportSQLiteDatabase database = (SupportSQLiteDatabase) input;
                    Intrinsics.checkNotNullParameter(database, "obj");
                    return database.getPath();
                }
            // Kind 6 checks its argument and always yields null.
            case 6:
                Intrinsics.checkNotNullParameter((SupportSQLiteDatabase) input, "it");
                return null;
            // Kinds 7 and 8 run a compiled statement: executeInsert returns the new row id boxed
            // as a Long, and executeUpdateDelete returns the number of affected rows boxed as an
            // Integer.
            case 7:
                {
                    SupportSQLiteStatement statement = (SupportSQLiteStatement) input;
                    Intrinsics.checkNotNullParameter(statement, "obj");
                    return statement.executeInsert();
                }
            case 8:
                {
                    SupportSQLiteStatement statement = (SupportSQLiteStatement) input;
                    Intrinsics.checkNotNullParameter(statement, "obj");
                    return statement.executeUpdateDelete();
                }
            // Kinds 9 to 15 share defineModule, which switches on kind again to pick the
            // definitions.
            case 9:
                defineModule((Module) input);
                return unit;
            case 10:
                defineModule((Module) input);
                return unit;
            case 11:
                defineModule((Module) input);
                return unit;
            case 12:
                defineModule((Module) input);
                return unit;
            case 13:
                defineModule((Module) input);
                return unit;
            case 14:
                defineModule((Module) input);
                return unit;
            case 15:
                defineModule((Module) input);
                return unit;
            // Kind 16 takes formatEntry's colon branch because its kind is not 1.
            case 16:
                return formatEntry((Map.Entry) input);
            case 17:
                {
                    // Math.random() is below 1, so the truncated index stays between 0 and size
                    // minus 1. With three parts, a draw of 0.7 gives 2.1, which truncates to 2 and
                    // picks the third part.
                    MatchResult matchResult = (MatchResult) input;
                    Intrinsics.checkNotNullParameter(matchResult, "matchResult");
                    // Group 0 is the whole match and group 1 the first capture group, so a pattern
                    // with no group throws IndexOutOfBoundsException here.
                    CharSequence choices = (CharSequence) matchResult.getGroupValues().get(1);
                    // A limit of 0 means no limit, and empty fields are kept. "a,b|c" gives three
                    // parts, while "a,,b" gives "a", "" and "b", so an empty alternative can be
                    // picked; an empty group gives the single part "".
                    List parts = new Regex("[,;|@#]").split(choices, 0);
                    // Replace the match with one randomly chosen alternative
                    return (CharSequence) parts.get((int) (Math.random() * parts.size()));
                }
            case 18:
                {
                    String line = (String) input;
                    Intrinsics.checkNotNullParameter(line, "line");
                    return line;
                }
            // Kinds 19 and 20 act as checked casts: the element comes back typed when it is an
            // instance of the dispatcher class, and null otherwise, including for a null element.
            case 19:
                {
                    CoroutineContext.Element element = (CoroutineContext.Element) input;
                    return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
                }
            case 20:
                {
                    CoroutineContext.Element element = (CoroutineContext.Element) input;
                    return element instanceof ExecutorCoroutineDispatcher ? (ExecutorCoroutineDispatcher) element : null;
                }
            // Kind 21 returns null for any Throwable, null included, without a null check.
            case 21:
                {
                    Throwable error = (Throwable) input;
                    return null;
                }
            // Reached by kind 22 and any other unlisted kind: the full type name of a non-null
            // Type.
            default:
                {
                    Type type = (Type) input;
                    Intrinsics.checkNotNullParameter(type, "it");
                    // For a Class this gives the source-style name with array brackets, for
                    // example "java.lang.String[]" for a String array, rather than the "[L" form
                    // of getName.
                    return type.getTypeName();
                }
        }
    }
}
