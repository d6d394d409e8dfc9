package app.repository

import app.config4.ProfileConfig
import app.config4.ProfileParser
import app.di2.ServiceProvider
import app.util.AppUtils
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import remote.ConfigApi
import settings.ConfigServiceStub

/**
 * The remote repository of the VPN configs: the config list and its version, from the config
 * service; the gRPC stub is built on first use.
 */
class RemoteConfigRepository(
    @JvmField val channel: ConfigApi,
    @JvmField val dispatcher: CoroutineDispatcher
) : AppUtils() {

    /**
     * Built on the first read of value, so no stub exists until the first call.
     */
    @JvmField
    val stub: Lazy<Any?> = lazy(ServiceProvider(5, this))

    /**
     * The configs of the user with the session [token], retrying up to 30 times.
     */
    suspend fun fetchConfigs(token: String): List<ProfileConfig> = withContext(dispatcher) {
        retry(30) {
            // Parsing runs inside the retried block, so a malformed reply counts as a failed
            // attempt too.
            val data = (stub.value as ConfigServiceStub).getAll(token)
            // The reply is a JSON array of profile objects.
            JsonParser.parseString(data).asJsonArray.map { ProfileParser.INSTANCE.create(it.toString()) }
        }
    }

    /**
     * The current version of the config list, with its release notes and details (blocking).
     */
    fun getVersion(userId: String) = (stub.value as ConfigServiceStub).getVersion(userId)
}
