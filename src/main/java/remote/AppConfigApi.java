package remote;

import app.di2.ServiceProvider;

import io.grpc.ManagedChannel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Endpoint of the backend's app-config service (AppConfigService): its gRPC channel is built on first use by
 * ServiceProvider kind 6.
 */
public final class AppConfigApi {
    /**
     * LazyKt.lazy is synchronized, so the channel is built once even when first used from two
     * threads.
     */
    public final Lazy<ManagedChannel> channel = LazyKt.lazy(new ServiceProvider(6, this));
}
