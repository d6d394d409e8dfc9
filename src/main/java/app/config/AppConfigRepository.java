package app.config;

import android.content.Context;

import builders.CoroutineHelper;

import contracts.VpnManager;

import coroutine.Continuation;

import coroutines.CoroutineDispatcher;

import rpc.Checks;

/**
 * Holds the data source, context and dispatcher that the load coroutines read through this$0.
 */
public final class AppConfigRepository implements VpnManager {

    public final AppConfigDataSource dataSource;
    public final Context context;
    public final CoroutineDispatcher dispatcher;

    /**
     * All three dependencies are rejected up front when null.
     */
    public AppConfigRepository(AppConfigDataSource appConfigDataSource, Context context, CoroutineDispatcher dispatcher) {
        Checks.checkNotNullParameter("dataSource", appConfigDataSource);
        Checks.checkNotNullParameter("context", context);
        Checks.checkNotNullParameter("dispatcher", dispatcher);
        this.dataSource = appConfigDataSource;
        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * Runs the load on the injected dispatcher, so blocking file or network work stays off the
     * caller's thread.
     */
    public final Object loadAppConfig(Continuation continuation) {
        FetchState fetchState = new FetchState(this, null);
        return CoroutineHelper.withContext(continuation, this.dispatcher, fetchState);
    }
}
