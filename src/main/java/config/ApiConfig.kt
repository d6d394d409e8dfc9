package config

import app.di2.ServiceProvider
import io.grpc.ManagedChannel

/**
 * The app-config server (AppConfigService) endpoint: its gRPC channel, built on first use by ServiceProvider kind 6
 * from the address settings (util.StringUtils.get).
 */
class ApiConfig {
    @Suppress("UNCHECKED_CAST")
    private val channel = lazy(ServiceProvider(6, this) as () -> ManagedChannel)

    fun get(): ManagedChannel = channel.value
}
