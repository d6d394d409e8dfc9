/*
 * Provides the factory bodies for a Koin module and a few small two-argument helpers, all through
 * one Function2 class whose kind field picks the body that invoke runs. For dependency kinds,
 * invoke receives a Koin Scope and a ParametersHolder and checks that neither is null. It then
 * pulls collaborators out of the scope by class, with no qualifier or parameters, and constructs
 * one object. These objects are Room-backed stores opened from the Application, repositories that
 * pair a source with the CoroutineDispatcher, and view models built from repositories, while API
 * clients are created directly rather than resolved. Because collaborators come from the scope by
 * type, a type that is never registered fails at the first get for it. The remaining kinds compare
 * two records by their sorter value, or fold coroutine context elements into a name string or a
 * combined context.
 */
package app.di2;

import app.config.AppConfigDataSource;
import app.config.AppConfigRepository;
import app.config.AppConfigService;
import app.config2.AppConfigViewModel;
import app.config2.ConfigViewModel;
import app.config2.VpnViewModel;
import app.config2.TextViewModel;
import app.config2.UserViewModel;
import app.config3.Category;
import app.config4.ProfileConfig;
import android.app.Application;
import android.content.Context;
import app.repository.LocalConfigRepository;
import app.repository.RemoteConfigRepository;
import app.user.UserRepository;
import app.vpn.LocalAppConfigRepository;
import app.vpn.fetch.LocalTextRepository;
import app.vpn.fetch.RemoteTextRepository;
import app.database.TextLocalSource;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import com.quatanix.data.db.appConfig.AppConfigDatabase;
import com.quatanix.data.db.config.ConfigDatabase;
import com.quatanix.data.db.user.UserDatabase;
import config.db.ConfigLocalSource;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import remote.AppConfigApi;
import remote.TextApi;
import remote.ConfigApi;
import remote.UpdateApi;
import storage.StoreFactory;
import update.UpdateRepository;
import user.UserStore;

/**
 * One class serves as many two-argument lambdas; the int passed to the constructor selects which
 * body invoke runs, so each shared instance below stands for exactly one definition.
 */
public final class DiDefinitions extends Lambda implements Function2 {
    /**
     * Several kinds reuse one body: 5 and 17 for the text local source, 6 and 19 for the local
     * text repository, 10 and 22 for the user store, and 16 and 18 for the IO dispatcher.
     */
    public static final DiDefinitions appConfigDataSource = new DiDefinitions(1);
    public static final DiDefinitions appConfigRepository = new DiDefinitions(2);
    public static final DiDefinitions appConfigService = new DiDefinitions(3);
    public static final DiDefinitions appConfigViewModel = new DiDefinitions(4);
    public static final DiDefinitions textLocalSource = new DiDefinitions(5);
    public static final DiDefinitions localTextRepository = new DiDefinitions(6);
    public static final DiDefinitions remoteTextRepository = new DiDefinitions(7);
    public static final DiDefinitions textViewModel = new DiDefinitions(8);
    public static final DiDefinitions configLocalSource = new DiDefinitions(9);
    public static final DiDefinitions userStore = new DiDefinitions(10);
    public static final DiDefinitions localConfigRepository = new DiDefinitions(12);
    public static final DiDefinitions remoteConfigRepository = new DiDefinitions(13);
    public static final DiDefinitions userRepository = new DiDefinitions(14);
    public static final DiDefinitions configViewModel = new DiDefinitions(15);
    public static final DiDefinitions dispatcher = new DiDefinitions(16);
    public static final DiDefinitions vpnTextLocalSource = new DiDefinitions(17);
    public static final DiDefinitions vpnDispatcher = new DiDefinitions(18);
    public static final DiDefinitions vpnLocalTextRepository = new DiDefinitions(19);
    public static final DiDefinitions vpnViewModel = new DiDefinitions(20);
    public static final DiDefinitions updateRepository = new DiDefinitions(21);
    public static final DiDefinitions userModuleStore = new DiDefinitions(22);
    public static final DiDefinitions userViewModel = new DiDefinitions(23);
    /**
     * Kinds 24 and 25 take two records instead of a scope and act as comparators.
     */
    public static final DiDefinitions profileComparator = new DiDefinitions(24);
    public static final DiDefinitions categoryComparator = new DiDefinitions(25);
    /**
     * Kinds 26 to 28 take an accumulator and a coroutine context element, in the argument order of
     * a CoroutineContext fold.
     */
    public static final DiDefinitions contextNameJoiner = new DiDefinitions(26);
    public static final DiDefinitions contextFolder = new DiDefinitions(27);
    public static final DiDefinitions contextPlus = new DiDefinitions(28);
    /**
     * Fixed at construction; renumbering a case in invoke changes what the matching shared instance
     * produces.
     */
    public final int kind;

    public DiDefinitions(int kind) {
        // Declares arity 2, matching the two parameters of invoke.
        super(2);
        this.kind = kind;
    }

    /**
     * Opens the user database from the Application held in the scope and wraps it in a UserStore;
     * each call builds a new Room database object, and both kinds 10 and 22 route here.
     */
    public final UserStore createUserStore(Scope scope, ParametersHolder parametersHolder) {
        // The string only names the parameter in the null-check failure; the receiver names
        // "$this$single" and "$this$viewModel" used elsewhere carry no behaviour.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        Application application = (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        Intrinsics.checkNotNullParameter(application, "application");
        // No migrations are added to this builder, unlike the config and app-config databases
        // built in invoke.
        return new UserStore((UserDatabase) Room.databaseBuilder(application, UserDatabase.class, "dt_user.db").build());
    }

    /**
     * Shared by kinds 6 and 19; the text source, Context and dispatcher all come from the scope,
     * so the repository uses whichever TextLocalSource the scope supplies, not one built in this
     * call.
     */
    public final LocalTextRepository createLocalTextRepository(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return new LocalTextRepository((TextLocalSource) scope.get(Reflection.getOrCreateKotlinClass(TextLocalSource.class), null, null), (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (CoroutineDispatcher) scope.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, null));
    }

    /**
     * Returns the one process-wide DefaultIoScheduler instance, so kinds 16 and 18 hand out the
     * same object instead of each making a dispatcher.
     */
    public final DefaultIoScheduler ioDispatcher(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return DefaultIoScheduler.INSTANCE;
    }

    /**
     * Merges element into acc; kind 27 rebuilds the context by hand, while any other kind,
     * including 28 which calls here from invoke, just uses acc.plus(element).
     */
    public final CoroutineContext combineContext(CoroutineContext.Element element, CoroutineContext acc) {
        CoroutineContext result = element;
        switch (this.kind) {
            case 27:
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Removing the key of element first means an element already in acc with the same
                // key is replaced, not duplicated; if nothing else remains, result stays element
                // alone.
                CoroutineContext rest = acc.minusKey(element.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                if (rest != emptyCoroutineContext) {
                    // keep the interceptor element outermost in the combined context
                    ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) rest.get(interceptorKey);
                    if (interceptor == null) {
                        // With no interceptor present, element is simply appended after the
                        // remaining elements.
                        result = new CombinedContext(rest, element);
                    } else {
                        // Example: acc holds a Job and a dispatcher and element is a name; rest
                        // holds both, the interceptor is the dispatcher and restWithoutInterceptor
                        // is the Job, giving ((Job, name), dispatcher). If only the dispatcher
                        // were left, the result would be (name, dispatcher).
                        CoroutineContext restWithoutInterceptor = rest.minusKey(interceptorKey);
                        result = restWithoutInterceptor == emptyCoroutineContext ? new CombinedContext(element, interceptor) : new CombinedContext(new CombinedContext(restWithoutInterceptor, element), interceptor);
                    }
                }
                return result;
            default:
                return acc.plus(element);
        }
    }

    public final TextLocalSource createTextLocalSource(Scope scope, ParametersHolder parametersHolder) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        return StoreFactory.create((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
    }

    /**
     * Casts the two arguments to what the selected kind expects; passing, say, a String where a
     * Scope is expected throws ClassCastException before any object is built.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 1:
                Scope scope = (Scope) first;
                ParametersHolder parametersHolder = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                Application application = (Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
                Intrinsics.checkNotNullParameter(application, "application");
                // Database migrations must be attached before build() makes the database, or an older
                // schema on disk cannot be opened.
                RoomDatabase.Builder builder = Room.databaseBuilder(application, AppConfigDatabase.class, "dt_app_config.db");
                builder.addMigrations(AppConfigDatabase.Companion.migrations());
                return new AppConfigDataSource((AppConfigDatabase) builder.build());
            case 2:
                Scope scope2 = (Scope) first;
                ParametersHolder parametersHolder2 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope2, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder2, "it");
                // The data source arrives through the scope by type, so this repository shares
                // whatever AppConfigDataSource instance the scope hands out.
                return new AppConfigRepository((AppConfigDataSource) scope2.get(Reflection.getOrCreateKotlinClass(AppConfigDataSource.class), null, null), (Context) scope2.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (CoroutineDispatcher) scope2.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, null));
            case 3:
                Scope scope3 = (Scope) first;
                ParametersHolder parametersHolder3 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope3, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder3, "it");
                // The API client is constructed here instead of through the scope, so each run of
                // this body gets its own AppConfigApi; kinds 7, 13 and 21 follow the same pattern
                // with their clients.
                return new AppConfigService(new AppConfigApi(), (CoroutineDispatcher) scope3.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, null));
            case 4:
                Scope scope4 = (Scope) first;
                ParametersHolder parametersHolder4 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope4, "$this$viewModel");
                Intrinsics.checkNotNullParameter(parametersHolder4, "it");
                // Takes a LocalAppConfigRepository and the AppConfigService type that kind 3
                // builds, both resolved from the scope when this body runs.
                return new AppConfigViewModel((LocalAppConfigRepository) scope4.get(Reflection.getOrCreateKotlinClass(LocalAppConfigRepository.class), null, null), (AppConfigService) scope4.get(Reflection.getOrCreateKotlinClass(AppConfigService.class), null, null));
            case 5:
                return createTextLocalSource((Scope) first, (ParametersHolder) second);
            case 6:
                return createLocalTextRepository((Scope) first, (ParametersHolder) second);
            case 7:
                Scope scope7 = (Scope) first;
                ParametersHolder parametersHolder7 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope7, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder7, "it");
                return new RemoteTextRepository(new TextApi(), (CoroutineDispatcher) scope7.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, null));
            case 8:
                Scope scope8 = (Scope) first;
                ParametersHolder parametersHolder8 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope8, "$this$viewModel");
                Intrinsics.checkNotNullParameter(parametersHolder8, "it");
                // Pairs the remote text repository of kind 7 with a local one of the type that
                // kinds 6 and 19 build.
                return new TextViewModel((RemoteTextRepository) scope8.get(Reflection.getOrCreateKotlinClass(RemoteTextRepository.class), null, null), (LocalTextRepository) scope8.get(Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null, null));
            case 9:
                Scope scope9 = (Scope) first;
                ParametersHolder parametersHolder9 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope9, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder9, "it");
                Application application2 = (Application) scope9.get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
                Intrinsics.checkNotNullParameter(application2, "application");
                // Mirrors kind 1 for the config database file, with the migration set from the
                // ConfigDatabase companion.
                RoomDatabase.Builder builder2 = Room.databaseBuilder(application2, ConfigDatabase.class, "dt_config.db");
                builder2.addMigrations(ConfigDatabase.Companion.migrations());
                return new ConfigLocalSource((ConfigDatabase) builder2.build());
            case 10:
                return createUserStore((Scope) first, (ParametersHolder) second);
            case 12:
                Scope scope12 = (Scope) first;
                ParametersHolder parametersHolder12 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope12, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder12, "it");
                // Reads through the ConfigLocalSource type that kind 9 builds, using the
                // CoroutineDispatcher of the scope.
                return new LocalConfigRepository((ConfigLocalSource) scope12.get(Reflection.getOrCreateKotlinClass(ConfigLocalSource.class), null, null), (CoroutineDispatcher) scope12.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, null));
            case 13:
                Scope scope13 = (Scope) first;
                ParametersHolder parametersHolder13 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope13, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder13, "it");
                return new RemoteConfigRepository(new ConfigApi(), (CoroutineDispatcher) scope13.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, null));
            case 14:
                Scope scope14 = (Scope) first;
                ParametersHolder parametersHolder14 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope14, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder14, "it");
                // Depends on a UserStore, a type that both kinds 10 and 22 construct; the scope
                // decides which instance is injected.
                return new UserRepository((UserStore) scope14.get(Reflection.getOrCreateKotlinClass(UserStore.class), null, null), (CoroutineDispatcher) scope14.get(Reflection.getOrCreateKotlinClass(CoroutineDispatcher.class), null, null));
            case 15:
                Scope scope15 = (Scope) first;
                ParametersHolder parametersHolder15 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope15, "$this$viewModel");
                Intrinsics.checkNotNullParameter(parametersHolder15, "it");
                // Top of the config chain: the local repository of kind 12 (over the config
                // database of kind 9), the remote repository of kind 13 and the user repository of
                // kind 14 (over the user store).
                return new ConfigViewModel((LocalConfigRepository) scope15.get(Reflection.getOrCreateKotlinClass(LocalConfigRepository.class), null, null), (RemoteConfigRepository) scope15.get(Reflection.getOrCreateKotlinClass(RemoteConfigRepository.class), null, null), (UserRepository) scope15.get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null));
            case 16:
                return ioDispatcher((Scope) first, (ParametersHolder) second);
            case 17:
                return createTextLocalSource((Scope) first, (ParametersHolder) second);
            case 18:
                return ioDispatcher((Scope) first, (ParametersHolder) second);
            case 19:
                return createLocalTextRepository((Scope) first, (ParametersHolder) second);
            case 20:
                Scope scope20 = (Scope) first;
                ParametersHolder parametersHolder20 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope20, "$this$viewModel");
                Intrinsics.checkNotNullParameter(parametersHolder20, "it");
                // Receives the Application itself alongside the local text repository, with no
                // remote repository.
                return new VpnViewModel((Application) scope20.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (LocalTextRepository) scope20.get(Reflection.getOrCreateKotlinClass(LocalTextRepository.class), null, null));
            case 21:
                Scope scope21 = (Scope) first;
                ParametersHolder parametersHolder21 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope21, "$this$single");
                Intrinsics.checkNotNullParameter(parametersHolder21, "it");
                // Needs nothing from the scope; the only dependency is the UpdateApi created here.
                return new UpdateRepository(new UpdateApi());
            case 22:
                return createUserStore((Scope) first, (ParametersHolder) second);
            case 23:
                Scope scope23 = (Scope) first;
                ParametersHolder parametersHolder23 = (ParametersHolder) second;
                Intrinsics.checkNotNullParameter(scope23, "$this$viewModel");
                Intrinsics.checkNotNullParameter(parametersHolder23, "it");
                // Needs only the UserRepository type that kind 14 builds.
                return new UserViewModel((UserRepository) scope23.get(Reflection.getOrCreateKotlinClass(UserRepository.class), null, null));
            case 24:
                ProfileConfig config1 = (ProfileConfig) first;
                ProfileConfig config2 = (ProfileConfig) second;
                Intrinsics.checkNotNullParameter(config1, "o1");
                Intrinsics.checkNotNullParameter(config2, "o2");
                // Orders by the difference of sorter values: sorters 3 and 5 give -2, so the first
                // record sorts before the second, and equal sorters give 0.
                return config1.getSorter() - config2.getSorter();
            case 25:
                Category group1 = (Category) first;
                Category group2 = (Category) second;
                Intrinsics.checkNotNullParameter(group1, "o1");
                Intrinsics.checkNotNullParameter(group2, "o2");
                // Same ordering rule, applied to categories.
                return group1.getSorter() - group2.getSorter();
            case 26:
                String acc = (String) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // An empty accumulator means no element has been added yet, so no separator is
                // written; folding "" over elements A then B gives "A" and then "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            case 27:
                // The arguments arrive as (acc, element) while combineContext takes element first,
                // hence the swap.
                return combineContext((CoroutineContext.Element) second, (CoroutineContext) first);
            case 28:
                // Same call as kind 27, but the switch inside combineContext sends kind 28 to
                // acc.plus(element).
                return combineContext((CoroutineContext.Element) second, (CoroutineContext) first);
            default:
                // Any kind without a case, including 11 which has no shared instance, unboxes
                // first as a Boolean and returns it; second is ignored, and a non-Boolean first
                // throws ClassCastException.
                return ((Boolean) first).booleanValue();
        }
    }
}
