package app.di

import android.content.Context
import android.content.Intent
import com.quatanix.presenter.MainActivity
import com.quatanix.presenter.services.LimiterAndroidService
import messages.MessageType
import app.account.DeviceAccountFetcher
import app.network.Connection
import app.util.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Checks the user's connection limit against the profile's check URL.
// When the limit is exceeded, the tunnel is stopped and MainActivity is opened with MESSAGE_LIMITER_ERROR.
// Returns early, without stopping the limiter service, when profile data or credentials are missing.
class LimiterErrorCoroutine(
    private val limiterService: LimiterAndroidService,
    private val receiver: LimiterActionReceiver,
    private val appContext: Context
) {
    /**
     * runCatching swallows any failure from loading, the network check or starting the activity,
     * so the limiter service is stopped on every path that reaches the end.
     */
    suspend fun invokeSuspend(owner: CoroutineScope) {
        runCatching {
            // A bare return here leaves the whole function, skipping limiterService.stop() below.
            val profile = limiterService.localConfigRepository.value.getSelected() ?: return
            val checkUrl = profile.urlCheckUser ?: return
            val uid = receiver.resolveCredential(profile) ?: return

            // Keep the created checker on the enclosing service
            val limitCheck = DeviceAccountFetcher(Connection(), checkUrl, uid, DeviceInfo.deviceId(appContext))
            limiterService.limitCheck = limitCheck

            // The check runs on the IO dispatcher so the network call stays off the caller's
            // thread.
            val model = withContext(Dispatchers.IO) {
                limitCheck.execute()
            }

            // Strictly greater: a user at exactly the limit, e.g. current 2 with limit 2, keeps
            // the tunnel.
            if (model.connections > model.maxConnections) {
                MessageType.MSG_STATE_STOP.send(appContext)

                // Launch MainActivity with a specific action
                val intent = Intent(appContext, MainActivity::class.java).apply {
                    action = "MESSAGE_LIMITER_ERROR"
                    // CLEAR_TASK takes effect only together with NEW_TASK, which is also required
                    // when starting from a non-activity context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                appContext.startActivity(intent)
            }
        }
        limiterService.stop()
    }
}
