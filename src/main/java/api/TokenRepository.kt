package api

import android.content.Context
import android.util.Log
import remote.ConfigApi

/**
 * Registers the device's push token with the backend (TokenService/register, over the backend
 * channel of remote.ConfigApi). Blocking: run it off the main thread.
 */
class TokenRepository(context: Context) {
    /**
     * One ConfigApi per repository; every register call builds a new stub over its channel.
     */
    private val api = ConfigApi()

    /** Returns false when the call fails (the failure is logged). */
    fun register(request: DeviceTokenRequest): Boolean {
        return try {
            TokenServiceStub.newBlockingStub(api.channel.value).register(request)
            true
        } catch (e: Exception) {
            // Any exception, a StatusRuntimeException or a deadline expiry included, is logged and
            // turned into false. Nothing is rethrown to the caller.
            Log.w("TokenRepository", "token registration failed", e)
            false
        }
    }
}
