package config

import app.di2.ServiceProvider
import io.grpc.ManagedChannel

/**
 * The update-check server endpoint: its gRPC channel, built on first use by ServiceProvider kind 9
 * from the address settings (util.StringUtils.get).
 */
class SyncConfig {
    @Suppress("UNCHECKED_CAST")
    private val channel = lazy(ServiceProvider(9, this) as () -> ManagedChannel)

    fun get(): ManagedChannel = channel.value
}
