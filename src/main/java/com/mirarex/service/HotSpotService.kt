/*
 * Runs a foreground service that starts a ProxyServer on a port taken from the start intent and
 * shows an ongoing notification listing each network interface's IPv4 address joined with that
 * port. Intent actions drive it: the start action creates the channel on API 26+, builds the
 * notification, then replaces any current worker, and the stop action interrupts the worker. The
 * companion flag `running` is set after a start and cleared in onDestroy, so other code can check
 * it without binding.
 */
package com.mirarex.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.portalnet.vpn.R
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import proxy.ProxyServer

class HotSpotService: Service() {
    /**
     * Null until the first start; every start replaces it, and stop or destroy interrupts it.
     */
    var worker: ProxyServer? = null

    /**
     * Returns START_STICKY for every action; when the system restarts the service with a null
     * intent, no branch matches, so no proxy is started.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when(intent?.action) {
            "HOTSPOT_STOP_SERVICE" -> {
                this.stopSelf()
                this.stopForeground(true)

                // A null worker counts as not interrupted here, and the safe call that follows
                // then does nothing.
                if (!(this.worker?.isInterrupted ?: false)) {
                    this.worker?.interrupt()
                }
            }

            "HOTSPOT_START_SERVICE" -> {
                // The non-null assertion holds because a matching action means the intent was
                // non-null; 8578 is used when the extra is missing.
                val port = intent!!.getIntExtra("PROXY_SERVER_PORT_KEY", 8578)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(
                        "QUATANIX HOTSPOT CHANNEL",
                        "HOTSPOT",
                        NotificationManager.IMPORTANCE_LOW
                    )
                    channel.enableVibration(false)
                    channel.setSound(null, null)

                    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    notificationManager.createNotificationChannel(channel)
                }

                val builder = NotificationCompat.Builder(this, "QUATANIX HOTSPOT CHANNEL")

                builder.setContentTitle("HOTSPOT")

                val bigTextStyle = NotificationCompat.BigTextStyle()

                // First non-loopback IPv4 address of every network interface
                val addresses = NetworkInterface.getNetworkInterfaces()?.let { interfaces ->
                    Collections.list(interfaces).map { networkInterface ->
                        Collections.list(networkInterface.inetAddresses)
                            .firstOrNull { address -> !address.isLoopbackAddress && address is Inet4Address }
                            ?.hostAddress ?: ""
                    }.filter { address -> address.isNotEmpty() }
                }

                bigTextStyle.bigText((addresses ?: emptyList()).joinToString("\n") { address -> "$address:$port" })
                builder.setStyle(bigTextStyle)

                builder.setOnlyAlertOnce(true)
                builder.setOngoing(true)
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setUsesChronometer(true)

                // FLAG_IMMUTABLE exists only from API 23; FLAG_CANCEL_CURRENT replaces any earlier
                // stop intent that used request code 1.
                val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_CANCEL_CURRENT
                }

                val closeIntent = Intent(this, HotSpotService::class.java).apply {
                    action = "HOTSPOT_STOP_SERVICE"
                }

                // The action sends the stop action back to this service, which the first branch
                // handles.
                builder.addAction(R.drawable.ic_stop, "PARAR", PendingIntent.getService(
                    this,
                    1,
                    closeIntent,
                    flags
                ))

                val contentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    PendingIntent.FLAG_CANCEL_CURRENT
                }

                builder.setSmallIcon(R.drawable.ic_hotspot)

                builder.setContentIntent(PendingIntent.getActivity(
                    this,
                    0,
                    Intent().apply {
                        setClassName(this@HotSpotService, "com.quatanix.presenter.MainActivity")
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    },
                    contentFlags,
                ))

                val notification = builder.build()

                // The instance hash code stays fixed for this instance, so repeated starts update
                // the same notification.
                this.startForeground(hashCode(), notification);

                // The old proxy is interrupted before a new one takes its place, so a restart with
                // another port does not leave it running.
                this.worker?.interrupt()
                this.worker = ProxyServer(port)
                this.worker!!.start()

                running = true
            }
        }

        return START_STICKY
    }

    /**
     * Also reached after a stop calls stopSelf, so the flag clears on either path.
     */
    override fun onDestroy() {
        super.onDestroy()
        worker?.interrupt()
        running = false
    }

    override fun onBind(intent: Intent): IBinder {
        TODO()
    }

    companion object {
        /**
         * Lives in the process only; a new process starts with false.
         */
        var running = false
    }
}
