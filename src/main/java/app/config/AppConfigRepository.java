/*
 * Local store for the app config list and its version number, with all work done off the caller's
 * thread. Every public method wraps its work in withContext on the injected dispatcher. The
 * calling coroutine suspends until that work finishes on the dispatcher, then gets its result.
 * Each call builds a new helper object that holds this repository, plus the config or version when
 * one is passed. The helpers read the public fields below, and ReadLocalAppConfig uses the context
 * to open the bundled asset.
 */
package app.config;

import android.content.Context;

import kotlinx.coroutines.BuildersKt;

import app.vpn.LocalAppConfigRepository;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.jvm.internal.Intrinsics;

import app.config3.AppConfigList;

import kotlin.jvm.functions.Function2;

public final class AppConfigRepository implements LocalAppConfigRepository {

    public final AppConfigDataSource dataSource;
    /**
     * ReadLocalAppConfig needs this to read the app_config.json asset.
     */
    public final Context context;
    public final CoroutineDispatcher dispatcher;

    public AppConfigRepository(AppConfigDataSource appConfigDataSource, Context context, CoroutineDispatcher dispatcher) {
        Intrinsics.checkNotNullParameter(appConfigDataSource, "dataSource");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.dataSource = appConfigDataSource;
        this.context = context;
        this.dispatcher = dispatcher;
    }

    public final Object loadAppConfig(Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> new FetchState(this).run((Continuation) completion), continuation);
    }

    @Override
    public final Object loadBundledAppConfig(Continuation<? super AppConfigList> continuation) {
        // The lambda is built with a null continuation; withContext starts it through create,
        // which makes a new instance bound to the real continuation.
        return BuildersKt.withContext(this.dispatcher, new ReadLocalAppConfig(this, null), continuation);
    }

    @Override
    public final Object applyAppConfig(AppConfigList config, Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> new ApplyConfig(this, config).run((Continuation) completion), continuation);
    }

    @Override
    public final Object loadVersion(Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> new RetryLoop(this).run((Continuation) completion), continuation);
    }

    @Override
    public final Object saveVersion(int version, Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> new WriteVersion(this, version).run((Continuation) completion), continuation);
    }

    @Override
    public final Object clear(Continuation continuation) {
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> new ClearAppConfig(this).run((Continuation) completion), continuation);
    }
}
