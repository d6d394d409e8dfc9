/*
 * Keeps the VPN session state in one process-wide singleton and drives the tunnel service through
 * it. startSsh turns a JSON profile into one of four connection configs, stores it in the shared
 * config field, and starts DtVpnService. The service stores itself through onCreate, and each
 * start then reaches connect through handleStart. connect registers the action receiver, shows the
 * foreground notification, creates or reuses the connection manager, waits for any earlier connect
 * job to end, and launches a new connect loop. onCreate must run before anything else, because
 * connect and the notification return early while serviceRef is null or cleared.
 */
package com.velrifen.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.config4.ProfileParser
import app.vpn.VpnConnectLoop
import app.vpn.VpnDisconnectTask
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.portalnet.vpn.R
import config.ConnectionConfig
import config.SshDirectConfig
import config.SshProxyConfig
import config.SslDirectConfig
import config.SslProxyConfig
import di.TunnelServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.log.ServerRegistry
import app.ssh.VpnConnectionManager
import tunnel.ServiceActionReceiver
import tunnel.StateMessages
import vpn.VpnServiceHost
import java.lang.ref.SoftReference

/**
 * Only connect and updateState take this object's lock; every other field here is read and written
 * without it.
 */
internal object VpnServiceManager {

    // ═══════════════════════════════════════════════════════════════════════════
    // SHARED STATE
    // ═══════════════════════════════════════════════════════════════════════════

    var serviceRef: SoftReference<VpnServiceHost>? = null

    /**
     * Set by startSsh before the service starts, so the service finds the profile here and not in
     * the intent; it stays null until startSsh has run in this process.
     */
    var config: ConnectionConfig? = null

    /**
     * Created by the first successful connect and kept afterwards; later connects only give it the
     * current config.
     */
    var connection: VpnConnectionManager? = null

    /**
     * The same instance goes to every VpnConnectionManager that this object creates.
     */
    val logger = ServerRegistry()

    /**
     * Built once, with its actions, on the first notification and then reused, so later calls
     * change only text, icon and timer; onDestroy clears it so the next service instance builds
     * one bound to its own context.
     */
    var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * Non-null only while registered on the current service; onDestroy unregisters and clears it,
     * so the next connect registers again.
     */
    var actionReceiver: ServiceActionReceiver? = null

    /**
     * Key looked up in StateMessages for the notification text; only the exact value CONNECTED
     * switches to the on icon and starts the chronometer.
     */
    var state = "DISCONNECTED"

    /**
     * Cleared by stopWithService; nothing in this object sets it back to true.
     */
    var reconnectEnabled = true
    /**
     * Handle to the running connect loop, and the only one kept; connect and stopWithService
     * cancel through it.
     */
    var connectJob: Job? = null

    // ═══════════════════════════════════════════════════════════════════════════
    // PUBLIC API
    // ═══════════════════════════════════════════════════════════════════════════

    @JvmStatic
    fun startSsh(context: Context, profileJson: String) {
        // A missing key makes get return null and the next getAs call throw, so an incomplete
        // profile fails before config is replaced.
        val profile = Gson().fromJson(profileJson, JsonObject::class.java)
        val auth = profile.get("auth").getAsJsonObject()
        val dns = profile.get("dns_server").getAsJsonObject()
        val server = profile.get("server").getAsJsonObject()
        val mode = profile.get("mode").getAsString()

        // Every branch reads name, server, auth, DNS and udp_ports. SSH modes add payload, SSL
        // modes add sni and tls_version, and proxy modes also read a proxy object, so SSL_PROXY
        // reads all of these. An unknown mode throws and leaves the previous config in place.
        config = when (mode) {
            "SSH_DIRECT" -> SshDirectConfig(
                name = profile.get("name").getAsString(),
                host = server.get("host").getAsString(),
                port = server.get("port").getAsInt(),
                username = auth.get("username").getAsString(),
                password = auth.get("password").getAsString(),
                dns1 = dns.get("dns1").getAsString(),
                dns2 = dns.get("dns2").getAsString(),
                udpPorts = ProfileParser.INSTANCE.formatUdpPorts(profile.get("udp_ports").getAsJsonArray()),
                payload = profile.get("payload").getAsString()
            )

            "SSH_PROXY" -> {
                // The proxy object is only required in the two proxy modes.
                val proxy = profile.get("proxy").getAsJsonObject()
                SshProxyConfig(
                    name = profile.get("name").getAsString(),
                    host = server.get("host").getAsString(),
                    port = server.get("port").getAsInt(),
                    username = auth.get("username").getAsString(),
                    password = auth.get("password").getAsString(),
                    dns1 = dns.get("dns1").getAsString(),
                    dns2 = dns.get("dns2").getAsString(),
                    udpPorts = ProfileParser.INSTANCE.formatUdpPorts(profile.get("udp_ports").getAsJsonArray()),
                    payload = profile.get("payload").getAsString(),
                    proxyHost = proxy.get("host").getAsString(),
                    proxyPort = proxy.get("port").getAsInt()
                )
            }

            "SSL_DIRECT" -> SslDirectConfig(
                name = profile.get("name").getAsString(),
                host = server.get("host").getAsString(),
                port = server.get("port").getAsInt(),
                username = auth.get("username").getAsString(),
                password = auth.get("password").getAsString(),
                dns1 = dns.get("dns1").getAsString(),
                dns2 = dns.get("dns2").getAsString(),
                udpPorts = ProfileParser.INSTANCE.formatUdpPorts(profile.get("udp_ports").getAsJsonArray()),
                sni = profile.get("sni").getAsString(),
                tlsVersion = profile.get("tls_version").getAsString()
            )

            "SSL_PROXY" -> {
                val proxy = profile.get("proxy").getAsJsonObject()
                SslProxyConfig(
                    name = profile.get("name").getAsString(),
                    host = server.get("host").getAsString(),
                    port = server.get("port").getAsInt(),
                    username = auth.get("username").getAsString(),
                    password = auth.get("password").getAsString(),
                    dns1 = dns.get("dns1").getAsString(),
                    dns2 = dns.get("dns2").getAsString(),
                    udpPorts = ProfileParser.INSTANCE.formatUdpPorts(profile.get("udp_ports").getAsJsonArray()),
                    sni = profile.get("sni").getAsString(),
                    tlsVersion = profile.get("tls_version").getAsString(),
                    proxyHost = proxy.get("host").getAsString(),
                    proxyPort = proxy.get("port").getAsInt(),
                    payload = profile.get("payload").getAsString()
                )
            }

            else -> throw IllegalArgumentException("Invalid mode: $mode")
        }

        // The intent carries no extras, which is why config has to be assigned before this point.
        val intent = Intent(context, DtVpnService::class.java)
        // From API 26 a service started this way must soon call startForeground, which connect
        // does through startForegroundNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, intent)
        } else {
            context.startService(intent)
        }
    }

    /**
     * The lock stops two overlapping starts from both registering the receiver or both launching a
     * connect loop.
     */
    @Synchronized
    fun connect() {
        // Does nothing before onCreate has stored the service or after the soft reference has been
        // cleared.
        val service = serviceRef?.get() ?: return
        if (actionReceiver == null) {
            actionReceiver = ServiceActionReceiver()
            val actionFilter = IntentFilter("DT_ACTION_SERVICE")
            // From API 34 a receiver registered at runtime must declare whether it is exported;
            // NOT_EXPORTED limits it to this app's broadcasts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                (service as DtVpnService).registerReceiver(actionReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                (service as DtVpnService).registerReceiver(actionReceiver, actionFilter)
            }
        }

        // Set before the notification is built, so its text shows the connecting message.
        updateState("CONNECTING")

        // Start foreground notification
        startForegroundNotification()

        if (connection == null)
            // Created only when none exists; later calls reuse the same manager and just receive
            // the fresh config further down. A null config (the system restarting the service
            // after the process died) stops the service here before any tunnel work begins.
            connection = VpnConnectionManager(service, logger, config ?: return (service as DtVpnService).stopVpn()).apply {
                networkAvailable = TunnelServices.networkAvailable
                readyCheck = TunnelServices.readyCheck
            }
        // Cancel, then stop the tunnel, then join, so the old loop has ended before the new config
        // is installed; runBlocking holds both the caller thread and this object's lock while it
        // waits.
        connectJob?.cancel(null)
        (serviceRef?.get() as DtVpnService?)?.stopTunnel()
        // Blocks until the pre-connect task has finished
        runBlocking { connectJob?.join() }
        // When config is null the method returns here without launching, even though the receiver
        // and notification are already in place.
        connection?.config = config ?: return
        // Each launch gets a fresh scope, and connectJob is the only reference to it.
        connectJob = CoroutineScope(Dispatchers.Default).launch { VpnConnectLoop(service as DtVpnService).run() }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // NOTIFICATION
    // ═══════════════════════════════════════════════════════════════════════════

    fun startForegroundNotification() {
        val service = (serviceRef?.get() ?: return) as DtVpnService
        // The channel is created again on every call; Android does not duplicate a channel that is
        // registered again under the same id.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance, with vibration and sound turned off, keeps the frequent state
            // updates silent.
            val channel = NotificationChannel("QUATANIX_ID", service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            channel.enableVibration(false)
            channel.setSound(null, null)
            ((serviceRef?.get() as DtVpnService?)?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(channel)
            "QUATANIX_ID"
        } else ""
        if (notificationBuilder == null) {
            val builder = NotificationCompat.Builder(service, channelId)
            // The title is set only when the builder is first made, so a profile that changes
            // later keeps the old name until onDestroy clears the builder.
            builder.setContentTitle(config?.name)
            builder.setOnlyAlertOnce(true)
            notificationBuilder = builder

            val context = serviceRef?.get() as DtVpnService?
            val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so
                // each action points at the intent built here.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
            // This sends a plain start to DtVpnService with no action; the stop action below
            // differs only by its action string and request code.
            val reconnectIntent =
                PendingIntent.getService(
                    context,
                    0,
                    Intent(
                        context,
                        DtVpnService::class.java
                    ),
                    pendingIntentFlags
                )
            builder.mActions.add(
                NotificationCompat.Action(
                    IconCompat.createWithResource(null, "", R.drawable.ic_autorenew),
                    context?.getString(R.string.reconnect),
                    reconnectIntent
                )
            )

            // Request code 1 keeps this PendingIntent distinct from the reconnect one, which uses
            // code 0.
            val stopPendingIntent = PendingIntent.getService(
                context,
                1,
                Intent(
                    context,
                    DtVpnService::class.java
                ).apply {
                    action = "STOP_VPN_SERVICE"
                },
                pendingIntentFlags
            )
            builder.mActions.add(
                NotificationCompat.Action(
                    IconCompat.createWithResource(null, "", R.drawable.ic_stop),
                    context?.getString(R.string.vpn_stop),
                    stopPendingIntent
                )
            )
            // Priority only affects releases before API 26, where notification channels do not
            // exist.
            notificationBuilder?.setPriority(NotificationCompat.PRIORITY_HIGH)
        }

        // Set intent to open the app when tapping the notification
        val intent = Intent().apply {
            // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
            // replaces whatever task the app already had.
            setClassName(service, "com.quatanix.presenter.MainActivity")
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }

        // Request code 0 does not clash with the reconnect intent, because activity and service
        // PendingIntents are matched separately.
        notificationBuilder?.setContentIntent(PendingIntent.getActivity(
            service,
            0,
            intent,
            pendingIntentFlags
        ))

        val isConnected = state == "CONNECTED"

        notificationBuilder?.setContentText(StateMessages()[state])
        notificationBuilder?.setSmallIcon(if (isConnected) R.drawable.ic_rocket_on else R.drawable.ic_rocket_off)
        notificationBuilder?.setUsesChronometer(isConnected)
        notificationBuilder?.setOngoing(true)
        // The timestamp is reset on every call, so once connected the chronometer counts from the
        // latest refresh.
        notificationBuilder?.setWhen(System.currentTimeMillis())

        // startForeground with id 1663 promotes the service and posts the notification; the notify
        // call below uses the same id, so it replaces that notification rather than adding a
        // second one.
        notificationBuilder?.build()?.also { notification ->
            val notificationManager =
                service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            service.startForeground(
                1663,
                notification
            )
            notificationBuilder?.build()?.also { updatedNotification ->
                notificationManager.notify(1663, updatedNotification)
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // STATE HELPERS
    // ═══════════════════════════════════════════════════════════════════════════

    @Synchronized
    fun updateState(state: String) {
        // The notification is not refreshed here; callers must call startForegroundNotification
        // afterwards to show the new text, as connect does.
        this.state = state
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // SERVICE LIFECYCLE (called by DtVpnService)
    // ═══════════════════════════════════════════════════════════════════════════

    fun onCreate(context: Context) {
        // A soft reference lets the service instance be collected under memory pressure, which is
        // why every use checks get for null.
        serviceRef = SoftReference(context as VpnServiceHost)
    }

    /**
     * Clears only what is bound to the dying service instance and keeps config, connection and
     * connectJob for the next start.
     */
    fun onDestroy(context: Context) {
        // Unregisters before nulling the field, so the next connect registers a fresh receiver.
        actionReceiver?.let { context.unregisterReceiver(it) }
        actionReceiver = null
        notificationBuilder = null
        serviceRef = null
    }

    fun handleStart() {
        connect()
    }

    /** Stops reconnecting, ends the connect job and the SSH session, and leaves the foreground. */
    fun stopWithService(service: DtVpnService) {
        // The cancel is not joined; the disconnect task then runs on the caller thread through
        // runBlocking, and stopForeground with true also removes the notification.
        reconnectEnabled = false
        connectJob?.cancel(null)
        runBlocking { VpnDisconnectTask(service).run() }
        service.stopForeground(true)
    }
}
