package remote;

import app.di2.ServiceProvider;

import io.grpc.ManagedChannel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Endpoint of the backend's app-texts service (RemoteTextRepository): its gRPC channel is built on first use by
 * ServiceProvider kind 7.
 */
public final class TextApi {
    /**
     * The channel is built lazily, under a lock, so only once across threads.
     */
    public final Lazy<ManagedChannel> channel = LazyKt.lazy(new ServiceProvider(7, this));
}
