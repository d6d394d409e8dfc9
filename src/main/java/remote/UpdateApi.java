package remote;

import app.di2.ServiceProvider;

import io.grpc.ManagedChannel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Endpoint of the backend's update service (UpdateRepository): its gRPC channel is built on first use by
 * ServiceProvider kind 9.
 */
public final class UpdateApi {
    /**
     * Built on first read of channel, once, even when two threads read it together.
     */
    public final Lazy<ManagedChannel> channel = LazyKt.lazy(new ServiceProvider(9, this));
}
