package config

import app.di2.ServiceProvider
import io.grpc.ManagedChannel

/**
 * The config-list server endpoint: its gRPC channel, built on first use by ServiceProvider kind 8
 * from the address settings (util.StringUtils.get).
 */
class AuthConfig {
    @Suppress("UNCHECKED_CAST")
    private val channel = lazy(ServiceProvider(8, this) as () -> ManagedChannel)

    fun get(): ManagedChannel = channel.value
}
