package app.di2;

import account.AccountDataSource;
import account.AccountRepository;
import accountstate.AccountStateProvider;
import accountstate.AccountStatusProvider;
import android.app.Application;
import android.content.Context;
import appconfig.AppConfigStore;
import appdata.AppDataRemoteRepository;
import appdata.AppDataRepository;
import appdata.AppDataSource;
import appstate.AppStateProvider;
import c9.b1_2;
import com.quatanix.data.db.appConfig.AppConfigDatabase;
import com.quatanix.data.db.config.ConfigDatabase;
import com.quatanix.data.db.user.UserDatabase;
import com.google.android.gms.internal.measurement.o0_2;
import config.ConfigStore;
import configdata.ConfigDataRemoteRepository;
import configdata.ConfigDataRepository;
import app.sync.ConfigDataSource;
import ia.d1_2;
import java.util.concurrent.CancellationException;
import model.SortableEntry;
import model.SortableGroup;
import prefs.AppPreferences;
import remote.AppDataApi;
import remote.ConfigDataApi;
import remote.SessionApi;
import remote.UpdateApi;
import session.SessionCache;
import session.SessionDataSource;
import session.SessionRemoteRepository;
import session.SessionRepository;
import storage.StoreFactory;
import update.UpdateRepository;
import user.UserStore;
import viewmodel.AccountStatusViewModel;
import viewmodel.AccountViewModel;
import viewmodel.AppDataViewModel;
import viewmodel.ConfigDataViewModel;
import viewmodel.ConfigListViewModel;

/**
 * One class serves as many two-argument lambdas; the int passed to the constructor selects which
 * body j runs, so each shared instance below stands for exactly one definition.
 */
public final class DiDefinitions extends aa.i_2 implements z9.p_2 {
    public static final DiDefinitions factoryIndex0 = new DiDefinitions(0);
    public static final DiDefinitions factoryIndex1 = new DiDefinitions(1);
    public static final DiDefinitions factoryIndex2 = new DiDefinitions(2);
    public static final DiDefinitions factoryIndex3 = new DiDefinitions(3);
    public static final DiDefinitions factoryIndex4 = new DiDefinitions(4);
    public static final DiDefinitions factoryIndex5 = new DiDefinitions(5);
    public static final DiDefinitions factoryIndex6 = new DiDefinitions(6);
    public static final DiDefinitions factoryIndex7 = new DiDefinitions(7);
    public static final DiDefinitions factoryIndex8 = new DiDefinitions(8);
    public static final DiDefinitions factoryIndex9 = new DiDefinitions(9);
    public static final DiDefinitions factoryIndex10 = new DiDefinitions(10);
    public static final DiDefinitions factoryIndex11 = new DiDefinitions(11);
    public static final DiDefinitions factoryIndex12 = new DiDefinitions(12);
    public static final DiDefinitions factoryIndex13 = new DiDefinitions(13);
    public static final DiDefinitions factoryIndex14 = new DiDefinitions(14);
    public static final DiDefinitions factoryIndex15 = new DiDefinitions(15);
    public static final DiDefinitions factoryIndex16 = new DiDefinitions(16);
    public static final DiDefinitions factoryIndex17 = new DiDefinitions(17);
    public static final DiDefinitions factoryIndex18 = new DiDefinitions(18);
    public static final DiDefinitions factoryIndex19 = new DiDefinitions(19);
    public static final DiDefinitions factoryIndex20 = new DiDefinitions(20);
    public static final DiDefinitions factoryIndex21 = new DiDefinitions(21);
    public static final DiDefinitions factoryIndex22 = new DiDefinitions(22);
    public static final DiDefinitions factoryIndex23 = new DiDefinitions(23);
    public static final DiDefinitions factoryIndex24 = new DiDefinitions(24);
    public static final DiDefinitions factoryIndex25 = new DiDefinitions(25);
    public static final DiDefinitions factoryIndex26 = new DiDefinitions(26);
    public static final DiDefinitions factoryIndex27 = new DiDefinitions(27);
    public static final DiDefinitions factoryIndex28 = new DiDefinitions(28);
    public static final DiDefinitions factoryIndex29 = new DiDefinitions(29);
    /**
     * Fixed at construction; renumbering a case in j changes what the matching shared instance
     * produces.
     */
    public final int kind;

    public DiDefinitions(int i) {
        super(2);
        this.kind = i;
    }

    /**
     * Builds the user database file "dt_user.db" from the Application resolved in the scope; the
     * Application must already be registered or resolution fails before the database is built.
     */
    public final UserStore createUserStore(wb.b_2 scope, tb.a_2 parametersHolder) {
        b1_2.m("$this$single", scope);
        b1_2.m("it", parametersHolder);
        Application application = (Application) scope.a(null, aa.r_2.a(Application.class), null);
        b1_2.m("application", application);
        // No migrations are added to this builder, unlike the config and app-config databases
        // built in j.
        return new UserStore((UserDatabase) com.bumptech.glide.d_2.r(application, UserDatabase.class, "dt_user.db").b());
    }

    public final ConfigDataRepository createConfigDataRepository(wb.b_2 scope, tb.a_2 parametersHolder) {
        b1_2.m("$this$single", scope);
        b1_2.m("it", parametersHolder);
        return new ConfigDataRepository((ConfigDataSource) scope.a(null, aa.r_2.a(ConfigDataSource.class), null), (Context) scope.a(null, aa.r_2.a(Context.class), null), (ia.t_2) scope.a(null, aa.r_2.a(ia.t_2.class), null));
    }

    /**
     * Always hands back the same shared dispatcher object; nothing is created per call.
     */
    public final oa.c_2 ioDispatcher(wb.b_2 scope, tb.a_2 parametersHolder) {
        b1_2.m("$this$single", scope);
        b1_2.m("it", parametersHolder);
        return ia.e0_2.b;
    }

    /**
     * Folds one context element into an accumulated context. Kind 27 removes any existing entry
     * with the same key, then rebuilds so that the interceptor element, when present, stays
     * outermost; every other kind simply combines acc with element.
     */
    public final r9.h_2 combineContext(r9.f_2 element, r9.h_2 acc) {
        r9.h_2 result = element;
        switch (this.kind) {
            case 27:
                b1_2.m("acc", acc);
                b1_2.m("element", element);
                r9.h_2 coroutineContext_a = acc.M(element.getKey());
                r9.i_2 emptyCoroutineContext = r9.i_2.s;
                // When removing the key left nothing, the element alone is the result.
                if (coroutineContext_a != emptyCoroutineContext) {
                    // keep the interceptor element outermost in the combined context
                    o0_2 interceptorKey = o0_2.D;
                    r9.e_2 element3 = (r9.e_2) coroutineContext_a.d(interceptorKey);
                    if (element3 == null) {
                        result = new r9.c_2(element, coroutineContext_a);
                    } else {
                        r9.h_2 coroutineContext_M = coroutineContext_a.M(interceptorKey);
                        // If the interceptor was the only remaining entry, the result is
                        // interceptor then element; otherwise the element sits between the
                        // interceptor and the rest.
                        result = coroutineContext_M == emptyCoroutineContext ? new r9.c_2(element3, element) : new r9.c_2(element3, new r9.c_2(element, coroutineContext_M));
                    }
                }
                return result;
            default:
                return acc.C(element);
        }
    }

    public final AppPreferences createAppPreferences(wb.b_2 scope, tb.a_2 parametersHolder) {
        b1_2.m("$this$single", scope);
        b1_2.m("it", parametersHolder);
        return StoreFactory.create((Application) scope.a(null, aa.r_2.a(Application.class), null));
    }

    @Override
    public final Object j(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Message msg = (Message) obj;
                Throwable cause = (Throwable) obj2;
                b1_2.m("msg", msg);
                // Only update messages carry a pending result; other message kinds are ignored
                // here.
                if (msg instanceof UpdateMessage) {
                    UpdateMessage message = (UpdateMessage) msg;
                    Throwable cause2;
                    // A null cause still fails the waiting caller, with a cancellation explaining
                    // the scope ended first.
                    if (cause == null) {
                        cause2 = new CancellationException("DataStore scope was cancelled before updateData could complete");
                    } else {
                        cause2 = cause;
                    }
                    d1_2 channelHolder = (ia.o_2) message.channel;
                    // Throws NullPointerException early if the message carries no channel.
                    channelHolder.getClass();
                    ia.q_2 cancelToken = new ia.q_2(cause2, false);
                    Object objT;
                    // repeat the completion attempt while the job asks for a retry
                    do {
                        objT = channelHolder.T(channelHolder.D(), cancelToken);
                    } while (objT != com.bumptech.glide.d_2.a && objT != com.bumptech.glide.d_2.b
                            && objT == com.bumptech.glide.d_2.c_3);
                }
                return n9.k_2.a;
            case 1:
                wb.b_2 scope = (wb.b_2) obj;
                tb.a_2 parametersHolder = (tb.a_2) obj2;
                b1_2.m("$this$single", scope);
                b1_2.m("it", parametersHolder);
                Application application = (Application) scope.a(null, aa.r_2.a(Application.class), null);
                b1_2.m("application", application);
                // Database migrations must be attached before b() builds the database, or an older
                // schema on disk cannot be opened.
                a1.u_2 builder = com.bumptech.glide.d_2.r(application, AppConfigDatabase.class, "dt_app_config.db");
                builder.a(AppConfigDatabase.Companion.migrations());
                return new AppConfigStore((AppConfigDatabase) builder.b());
            case 2:
                wb.b_2 scope2 = (wb.b_2) obj;
                tb.a_2 parametersHolder2 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope2);
                b1_2.m("it", parametersHolder2);
                return new AppDataRepository((AppDataSource) scope2.a(null, aa.r_2.a(AppDataSource.class), null), (Context) scope2.a(null, aa.r_2.a(Context.class), null), (ia.t_2) scope2.a(null, aa.r_2.a(ia.t_2.class), null));
            case 3:
                wb.b_2 scope3 = (wb.b_2) obj;
                tb.a_2 parametersHolder3 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope3);
                b1_2.m("it", parametersHolder3);
                return new AppDataRemoteRepository(new AppDataApi(), (ia.t_2) scope3.a(null, aa.r_2.a(ia.t_2.class), null));
            case 4:
                wb.b_2 scope4 = (wb.b_2) obj;
                tb.a_2 parametersHolder4 = (tb.a_2) obj2;
                b1_2.m("$this$viewModel", scope4);
                b1_2.m("it", parametersHolder4);
                return new AppDataViewModel((AppStateProvider) scope4.a(null, aa.r_2.a(AppStateProvider.class), null), (AppDataRemoteRepository) scope4.a(null, aa.r_2.a(AppDataRemoteRepository.class), null));
            case 5:
                // Kinds 5 and 17, 6 and 19, 10 and 22, and 16 and 18 build the same thing, so one
                // body serves each pair.
                return createAppPreferences((wb.b_2) obj, (tb.a_2) obj2);
            case 6:
                return createConfigDataRepository((wb.b_2) obj, (tb.a_2) obj2);
            case 7:
                wb.b_2 scope7 = (wb.b_2) obj;
                tb.a_2 parametersHolder7 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope7);
                b1_2.m("it", parametersHolder7);
                return new ConfigDataRemoteRepository(new ConfigDataApi(), (ia.t_2) scope7.a(null, aa.r_2.a(ia.t_2.class), null));
            case 8:
                wb.b_2 scope8 = (wb.b_2) obj;
                tb.a_2 parametersHolder8 = (tb.a_2) obj2;
                b1_2.m("$this$viewModel", scope8);
                b1_2.m("it", parametersHolder8);
                return new ConfigDataViewModel((ConfigDataRemoteRepository) scope8.a(null, aa.r_2.a(ConfigDataRemoteRepository.class), null), (ConfigDataRepository) scope8.a(null, aa.r_2.a(ConfigDataRepository.class), null));
            case 9:
                wb.b_2 scope9 = (wb.b_2) obj;
                tb.a_2 parametersHolder9 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope9);
                b1_2.m("it", parametersHolder9);
                Application application2 = (Application) scope9.a(null, aa.r_2.a(Application.class), null);
                b1_2.m("application", application2);
                // Same order as kind 1: migrations are attached before the build call.
                a1.u_2 builder2 = com.bumptech.glide.d_2.r(application2, ConfigDatabase.class, "dt_config.db");
                builder2.a(ConfigDatabase.Companion.migrations());
                return new ConfigStore((ConfigDatabase) builder2.b());
            case 10:
                return createUserStore((wb.b_2) obj, (tb.a_2) obj2);
            case 11:
                wb.b_2 scope11 = (wb.b_2) obj;
                tb.a_2 parametersHolder11 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope11);
                b1_2.m("it", parametersHolder11);
                return new SessionCache();
            case 12:
                wb.b_2 scope12 = (wb.b_2) obj;
                tb.a_2 parametersHolder12 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope12);
                b1_2.m("it", parametersHolder12);
                return new SessionRepository((SessionDataSource) scope12.a(null, aa.r_2.a(SessionDataSource.class), null), (ia.t_2) scope12.a(null, aa.r_2.a(ia.t_2.class), null));
            case 13:
                wb.b_2 scope13 = (wb.b_2) obj;
                tb.a_2 parametersHolder13 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope13);
                b1_2.m("it", parametersHolder13);
                return new SessionRemoteRepository(new SessionApi(), (SessionCache) scope13.a(null, aa.r_2.a(SessionCache.class), null), (ia.t_2) scope13.a(null, aa.r_2.a(ia.t_2.class), null));
            case 14:
                wb.b_2 scope14 = (wb.b_2) obj;
                tb.a_2 parametersHolder14 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope14);
                b1_2.m("it", parametersHolder14);
                return new AccountRepository((AccountDataSource) scope14.a(null, aa.r_2.a(AccountDataSource.class), null), (ia.t_2) scope14.a(null, aa.r_2.a(ia.t_2.class), null));
            case 15:
                wb.b_2 scope15 = (wb.b_2) obj;
                tb.a_2 parametersHolder15 = (tb.a_2) obj2;
                b1_2.m("$this$viewModel", scope15);
                b1_2.m("it", parametersHolder15);
                return new AccountViewModel((AccountStateProvider) scope15.a(null, aa.r_2.a(AccountStateProvider.class), null), (AccountStatusProvider) scope15.a(null, aa.r_2.a(AccountStatusProvider.class), null), (AccountRepository) scope15.a(null, aa.r_2.a(AccountRepository.class), null));
            case 16:
                return ioDispatcher((wb.b_2) obj, (tb.a_2) obj2);
            case 17:
                return createAppPreferences((wb.b_2) obj, (tb.a_2) obj2);
            case 18:
                return ioDispatcher((wb.b_2) obj, (tb.a_2) obj2);
            case 19:
                return createConfigDataRepository((wb.b_2) obj, (tb.a_2) obj2);
            case 20:
                wb.b_2 scope20 = (wb.b_2) obj;
                tb.a_2 parametersHolder20 = (tb.a_2) obj2;
                b1_2.m("$this$viewModel", scope20);
                b1_2.m("it", parametersHolder20);
                return new ConfigListViewModel((Application) scope20.a(null, aa.r_2.a(Application.class), null), (ConfigDataRepository) scope20.a(null, aa.r_2.a(ConfigDataRepository.class), null));
            case 21:
                wb.b_2 scope21 = (wb.b_2) obj;
                tb.a_2 parametersHolder21 = (tb.a_2) obj2;
                b1_2.m("$this$single", scope21);
                b1_2.m("it", parametersHolder21);
                return new UpdateRepository(new UpdateApi());
            case 22:
                return createUserStore((wb.b_2) obj, (tb.a_2) obj2);
            case 23:
                wb.b_2 scope23 = (wb.b_2) obj;
                tb.a_2 parametersHolder23 = (tb.a_2) obj2;
                b1_2.m("$this$viewModel", scope23);
                b1_2.m("it", parametersHolder23);
                return new AccountStatusViewModel((AccountRepository) scope23.a(null, aa.r_2.a(AccountRepository.class), null));
            case 24:
                SortableEntry config1 = (SortableEntry) obj;
                SortableEntry config2 = (SortableEntry) obj2;
                b1_2.m("o1", config1);
                b1_2.m("o2", config2);
                // Plain subtraction orders entries ascending by order; values far apart in sign
                // can overflow int and reverse the result.
                return config1.order - config2.order;
            case 25:
                SortableGroup group1 = (SortableGroup) obj;
                SortableGroup group2 = (SortableGroup) obj2;
                b1_2.m("o1", group1);
                b1_2.m("o2", group2);
                // Same ascending rule and overflow limit as the entry comparator above.
                return group1.order - group2.order;
            case 26:
                String acc = (String) obj;
                r9.f_2 element = (r9.f_2) obj2;
                b1_2.m("acc", acc);
                b1_2.m("element", element);
                // The first element is written without a leading separator, so folding A then B
                // gives "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            case 27:
                return combineContext((r9.f_2) obj2, (r9.h_2) obj);
            case 28:
                return combineContext((r9.f_2) obj2, (r9.h_2) obj);
            default:
                // Any kind not listed returns the first argument unchanged as a boolean; a null or
                // non-Boolean argument throws.
                return ((Boolean) obj).booleanValue();
        }
    }
}
