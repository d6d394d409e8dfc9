package config

import app.di2.ServiceProvider
import io.grpc.ManagedChannel

/**
 * The text server (TextService, PrefsModule) endpoint: its gRPC channel, built on first use by ServiceProvider kind 7
 * from the address settings (util.StringUtils.get).
 */
class CacheConfig {
    @Suppress("UNCHECKED_CAST")
    private val channel = lazy(ServiceProvider(7, this) as () -> ManagedChannel)

    fun get(): ManagedChannel = channel.value
}
