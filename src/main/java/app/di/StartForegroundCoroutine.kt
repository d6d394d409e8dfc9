package app.di

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.quatanix.presenter.services.LimiterAndroidService
import messages.MessageType
import app.ui5.CompatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Coroutine lambda that moves the limiter service into the foreground.
// Loads the texts, shows the notification and registers the receiver once.
class StartForegroundCoroutine(
    private val service: LimiterAndroidService,
    private val startIntent: Intent
) {
    suspend fun invokeSuspend(owner: CoroutineScope) {
        // Loading runs on the IO dispatcher; the result is stored on the service before the
        // notification reads it.
        service.texts = withContext(Dispatchers.IO) {
            LoadServerListCoroutine(service).invokeSuspend()
        }

        // Build the notification
        val texts = service.texts
        // When texts are missing, title is null and toString() below passes the string
        // "null" to the builder.
        val title: Spanned? = if (texts != null) {
            val value = texts.getText("LBL_VALIDATING_ACCESS", "Validando seu acesso...").value
            HtmlCompat.fromHtml(value, HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            null
        }

        val builder = CompatUtils.buildNotification(
            service,
            title.toString(),
            "",
            null,
            startIntent
        )
        // Ongoing and not auto-cancelled keeps the foreground notification from being dismissed by
        // the user.
        builder.setAutoCancel(false)
        builder.setOnlyAlertOnce(true)
        builder.setOngoing(true)

        // Start as foreground service
        service.startForeground(
            service.hashCode(),
            builder.build()
        )

        // Registration failures are swallowed so the client registration below still runs.
        runCatching {
            // Register receiver if not already registered
            if (service.limiterReceiver == null) {
                val receiver = LimiterActionReceiver(service)
                service.limiterReceiver = receiver

                // Register as a receiver
                val intentFilter = IntentFilter("DT_ACTION_ACTIVITY")
                when {
                    // On API 34 and above a receiver must declare its export flag (4, not
                    // exported); below that the plain registration is used.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                        service.registerReceiver(
                            receiver,
                            intentFilter,
                            Context.RECEIVER_NOT_EXPORTED
                        )
                    }
                    else -> {
                        service.registerReceiver(
                            receiver,
                            intentFilter
                        )
                    }
                }
            }
        }

        // Register this service as a client
        MessageType.MSG_REGISTER_CLIENT.send(service.applicationContext)
    }
}
