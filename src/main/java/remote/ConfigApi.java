package remote;

import app.di2.ServiceProvider;

import io.grpc.ManagedChannel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Endpoint of the backend's VPN-config service (RemoteConfigRepository): its gRPC channel is built on first use by
 * ServiceProvider kind 8.
 */
public final class ConfigApi {
    /**
     * Synchronized lazy: the channel is built on first use and only once, even across threads.
     */
    public final Lazy<ManagedChannel> channel = LazyKt.lazy(new ServiceProvider(8, this));
}
