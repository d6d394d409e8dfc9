/*
 * Receives Firebase Cloud Messaging data messages and registers the device token with the backend.
 * A message with "title" and "message" is shown as a notification and then saved as the latest
 * message in the "message" preferences. A new token is sent on an IO coroutine along with the
 * Android id, client id and a device description; onCreate fills AppConfig.clientId first so that
 * onNewToken has it.
 */
package com.quatanix.presenter.services

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.text.HtmlCompat
import api.DeviceTokenRequest
import api.TokenRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import config.AppConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui5.CompatUtils
import com.portalnet.vpn.R

class DtFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Built on first use by a token registration; SYNCHRONIZED means concurrent first calls share
     * a single repository.
     */
    val tokenRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        TokenRepository(this)
    }

    /**
     * Nothing in this class cancels this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /** The client id the backend knows this app by is the "client_id" setting, unless one is set already. */
    override fun onCreate() {
        super.onCreate()
        AppConfig.clientId = AppConfig.clientId ?: getString(R.string.client_id)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        try {
            // A message without a title or message is dropped without notice; the image is
            // optional.
            val title = data["title"] ?: return
            val message = data["message"] ?: return
            val image = data["image"]

            this.showNotification(title, message, image)
            // Each message overwrites the previous one, so only the latest is kept; a null image
            // removes the stored image key.
            val sharedPref = this.applicationContext.getSharedPreferences("message", Context.MODE_PRIVATE)
            with (sharedPref.edit()) {
                putString("EXTERNAL_TITLE_KEY", title)
                putString("EXTERNAL_MESSAGE_KEY", message)
                putString("EXTERNAL_IMAGE_KEY", image)
                apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        // With no client id, the token is not registered.
        val clientId = AppConfig.clientId ?: return

        // Locale.ROOT keeps the upper-casing independent of the device language.
        val androidId: String = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
            .uppercase(Locale.ROOT)

        val deviceModel = Build.MANUFACTURER + ' ' + Build.MODEL
        // For manufacturer M and model X on Android 14 this gives "M X, ANDROID 14 (API 34)".
        val osInfo = "ANDROID ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

        val deviceInfo = "$deviceModel, $osInfo"

        val request = DeviceTokenRequest(
            androidId,
            clientId,
            token,
            deviceInfo
        )

        scope.launch {
            // Runs off the main thread; the result and any error are not handled here.
            tokenRepository.value.register(request)
        }
    }

    fun showNotification(
        title: String,
        message: String,
        image: String?
    ) {
        // Markup is stripped to plain text, so "<b>Sale</b>" becomes "Sale".
        val userTitle = HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        val userMessage = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

        CompatUtils.ensureNotificationChannel(this)
        val builder = CompatUtils.buildNotification(
            this,
            userTitle,
            userMessage,
            image,
            null
        )

        val notificationManager = this.getSystemService(
            Context.NOTIFICATION_SERVICE
        )

        (notificationManager as NotificationManager).notify(
            userMessage.hashCode(),
            builder.build()
        )
    }
}
