package app.di

import android.app.Notification
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.quatanix.presenter.services.LimiterAndroidService
import app.compat.ReceiverCompat
import app.messages.MessageType
import app.notification.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Coroutine lambda that moves the limiter service into the foreground.
// Loads the texts, shows the notification and registers the receiver once.
class StartForegroundCoroutine(
    private val serviceRef: LimiterAndroidService,
    private val startIntent: Intent
) {
    suspend fun invokeSuspend(owner: CoroutineScope) {
        // Loading runs on the IO dispatcher; the result is stored on the service before the
        // notification reads it.
        serviceRef.texts = withContext(Dispatchers.IO) {
            LoadServerListCoroutine(serviceRef).invokeSuspend()
        }

        // Build the notification
        val texts = serviceRef.texts
        // When texts are missing, channelName is null and toString() below passes the string
        // "null" to the builder.
        val channelName: Spanned? = if (texts != null) {
            val value = texts.getText("LBL_VALIDATING_ACCESS", "Validando seu acesso...").value
            androidx.activity.e_2.k("value", value, value, "fromHtml(...)")
        } else {
            null
        }

        val builder = NotificationHelper.createBuilder(
            serviceRef,
            channelName.toString(),
            "",
            null,
            startIntent
        )
        // Ongoing and not auto-cancelled keeps the foreground notification from being dismissed by
        // the user.
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, false)
        builder.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true)
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true)

        // Start as foreground service
        serviceRef.startForeground(
            owner.hashCode(),
            builder.build()
        )

        // Registration failures are swallowed so the client registration below still runs.
        runCatching {
            // Register receiver if not already registered
            if (serviceRef.limiterReceiver == null) {
                val receiver = LimiterActionReceiver(serviceRef)
                serviceRef.limiterReceiver = receiver

                // Register as a receiver
                val intentFilter = IntentFilter("DT_ACTION_ACTIVITY")
                when {
                    // On API 34 and above a receiver must declare its export flag; both branches
                    // keep it not exported.
                    Build.VERSION.SDK_INT >= 34 -> {
                        ReceiverCompat.register(
                            serviceRef,
                            receiver,
                            intentFilter,
                            4
                        )
                    }
                    else -> {
                        ContextCompat.registerReceiver(
                            serviceRef,
                            receiver,
                            intentFilter,
                            ContextCompat.RECEIVER_NOT_EXPORTED
                        )
                    }
                }
            }
        }

        // Register this service as a client
        MessageType.MSG_REGISTER_CLIENT.send(serviceRef.applicationContext)
    }
}
