/*
 * Remote source for the config list and its version, reached over gRPC. Both methods run on the
 * injected dispatcher through withContext. GetAllConfigsCall and GetVersionCall read the stub held
 * in serviceLazy and cast it to AppConfigServiceStub.
 */
package app.config;

import remote.AppConfigApi;

import app.di2.ServiceProvider;

import app.util.AppUtils;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import app.config3.AppConfigList;

import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;

public final class AppConfigService extends AppUtils implements AppConfigRemote {

    public final AppConfigApi channel;
    public final CoroutineDispatcher dispatcher;
    /**
     * Built on the first getValue rather than in the constructor, so no stub exists until a call
     * asks for one.
     */
    public final Lazy serviceLazy;

    public AppConfigService(AppConfigApi channel, CoroutineDispatcher dispatcher) {
        super();
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        this.channel = channel;
        this.dispatcher = dispatcher;
        this.serviceLazy = LazyKt.lazy(new ServiceProvider(3, this));
    }

    /** The blocking call runs on the dispatcher, retried by TimeoutFetchAltLambda. */
    @Override
    public final Object loadAppConfigList(String configName, Continuation<? super AppConfigList> continuation) {
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> new TimeoutFetchAltLambda(this, configName).run((Continuation) completion), continuation);
    }

    @Override
    public final Object loadVersion(String configName, Continuation<? super Integer> continuation) {
        // Switches to the dispatcher the same way as loadAppConfigList, with TimeoutFetchLambda
        // producing the version.
        return BuildersKt.withContext(this.dispatcher, (Function2) (scope, completion) -> new TimeoutFetchLambda(this, configName).run((Continuation) completion), continuation);
    }
}
