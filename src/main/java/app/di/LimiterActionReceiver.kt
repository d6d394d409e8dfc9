package app.di

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.quatanix.presenter.services.LimiterAndroidService
import app.config4.ProfileConfig
import app.config4.V2rayProfile
import messages.MessageType
import kotlinx.coroutines.launch

// BroadcastReceiver for DT_ACTION_ACTIVITY messages.
// Inside onReceive, runs the limiter check in the service's coroutine scope
// or stops the limiter service.
class LimiterActionReceiver(private val service: LimiterAndroidService) : BroadcastReceiver() {

    companion object {
        const val DEFAULT_CODE: Int = 0
    }

    // Resolves the credential field that the current profile type must have,
    // falling back to the stored user when the profile field is null.
    // Returns null when the result is null or empty.
    suspend fun resolveCredential(profile: ProfileConfig): String? {
        val auth = profile.auth
        val value: String? = when (profile) {
            is V2rayProfile -> {
                // V2Ray: check the v2rayUUID field
                auth.v2rayUUID
                    ?: service.userRepository.value.getUser().uuid
            }
            else -> {
                // Other profiles: check the username field
                auth.username
                    ?: service.userRepository.value.getUser().username
            }
        }
        // An empty string from either source is treated the same as null, so callers never receive
        // "".
        return if (value.isNullOrEmpty()) null else value
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields DEFAULT_CODE, which then goes through the same lookup as any
        // other key.
        val key = intent.getIntExtra(
            "key",
            DEFAULT_CODE
        )

        val type = MessageType.fromValue(key)

        when (type) {
            // A failed connection and a config change both trigger a fresh limit check rather than
            // stopping the service.
            MessageType.MSG_STATE_FAIL,
            MessageType.MSG_APP_CONFIG_CHANGE -> {
                // Launch a coroutine to run the limiter check
                service.scope.launch {
                    // Each message creates a new LimiterErrorCoroutine; checks are launched in the
                    // service scope, so they stop when that scope is cancelled.
                    LimiterErrorCoroutine(service, this@LimiterActionReceiver, context).invokeSuspend(this)
                }
            }
            MessageType.MSG_STATE_STOP -> {
                // Stopping the tunnel also stops the limiter, since there is nothing left to
                // limit.
                service.stop()
            }
            else -> {
                // Other messages are ignored
            }
        }
    }
}
