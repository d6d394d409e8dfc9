package com.velrifen.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.core.graphics.drawable.IconCompat
import com.portalnet.vpn.R
import config.ConnectionConfig
import config.ImportController
import config.SshProxyConfig
import config.SslDirectConfig
import config.SslProxyConfig
import d9.k_2
import di.TunnelServices
import ia.e0_2
import ia.k1_2
import n1.i_2
import q.l_2
import q.t_2
import q7.n_2
import q7.s_2
import registry.ServerRegistry
import app.ssh.VpnConnectionManager
import tunnel.ConnectTask
import tunnel.PreConnectTask
import tunnel.ServiceActionReceiver
import tunnel.StateMessages
import tunnel.VpnServiceHost
import java.lang.ref.SoftReference

internal object VpnServiceManager {

    // ═══════════════════════════════════════════════════════════════════════════
    // SHARED STATE
    // ═══════════════════════════════════════════════════════════════════════════

    var serviceRef: SoftReference<VpnServiceHost>? = null

    var config: ConnectionConfig? = null

    var connection: VpnConnectionManager? = null

    val stateStore = ServerRegistry()

    var notificationBuilder: t_2? = null

    var actionReceiver: ServiceActionReceiver? = null

    var state = "DISCONNECTED"

    var reconnectEnabled = true
    var connectJob: k1_2? = null

    // ═══════════════════════════════════════════════════════════════════════════
    // PUBLIC API
    // ═══════════════════════════════════════════════════════════════════════════

    @JvmStatic
    fun startSsh(context: Context, ovpn: String) {
        // The profile is a JSON object; the mode decides which config class is built and which
        // extra fields (proxy, sni, tls_version) are read.
        val profile = n_2().b(s_2::class.java, ovpn) as s_2
        val auth = profile.t("auth").g()
        val dns = profile.t("dns_server").g()
        val server = profile.t("server").g()
        val mode = profile.t("mode").k()

        config = when (mode) {
            "SSH_DIRECT" -> ImportController(
                name = profile.t("name").k(),
                host = server.t("host").k(),
                port = server.t("port").e(),
                username = auth.t("username").k(),
                password = auth.t("password").k(),
                dns1 = dns.t("dns1").k(),
                dns2 = dns.t("dns2").k(),
                udpPorts = com.bumptech.glide.f_2.K(profile.t("udp_ports").f()),
                payload = profile.t("payload").k()
            )

            "SSH_PROXY" -> {
                val proxy = profile.t("proxy").g()
                SshProxyConfig(
                    name = profile.t("name").k(),
                    host = server.t("host").k(),
                    port = server.t("port").e(),
                    username = auth.t("username").k(),
                    password = auth.t("password").k(),
                    dns1 = dns.t("dns1").k(),
                    dns2 = dns.t("dns2").k(),
                    udpPorts = com.bumptech.glide.f_2.K(profile.t("udp_ports").f()),
                    payload = profile.t("payload").k(),
                    proxyHost = proxy.t("host").k(),
                    proxyPort = proxy.t("port").e()
                )
            }

            "SSL_DIRECT" -> SslDirectConfig(
                name = profile.t("name").k(),
                host = server.t("host").k(),
                port = server.t("port").e(),
                username = auth.t("username").k(),
                password = auth.t("password").k(),
                dns1 = dns.t("dns1").k(),
                dns2 = dns.t("dns2").k(),
                udpPorts = com.bumptech.glide.f_2.K(profile.t("udp_ports").f()),
                sni = profile.t("sni").k(),
                tlsVersion = profile.t("tls_version").k()
            )

            "SSL_PROXY" -> {
                val proxy = profile.t("proxy").g()
                SslProxyConfig(
                    name = profile.t("name").k(),
                    host = server.t("host").k(),
                    port = server.t("port").e(),
                    username = auth.t("username").k(),
                    password = auth.t("password").k(),
                    dns1 = dns.t("dns1").k(),
                    dns2 = dns.t("dns2").k(),
                    udpPorts = com.bumptech.glide.f_2.K(profile.t("udp_ports").f()),
                    sni = profile.t("sni").k(),
                    tlsVersion = profile.t("tls_version").k(),
                    proxyHost = proxy.t("host").k(),
                    proxyPort = proxy.t("port").e(),
                    payload = profile.t("payload").k()
                )
            }

            else -> throw IllegalArgumentException("Invalid mode: $mode")
        }

        val intent = Intent(context, DtVpnService::class.java)
        // From API 26 a background start has to use the foreground-service start path; the service
        // must then call startForeground, which connect does through startForegroundNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b0.e_2.r(context, intent)
        } else {
            context.startService(intent)
        }
    }

    @Synchronized
    fun connect() {
        // The service is held through a soft reference, so it may already be gone; in that case
        // nothing is registered and the state stays unchanged.
        val service = serviceRef?.get() ?: return
        // The receiver is registered only once for the life of this object; later connects reuse
        // it.
        if (actionReceiver == null) {
            actionReceiver = ServiceActionReceiver()
            val actionFilter = IntentFilter("DT_ACTION_SERVICE")
            // From API 34 a runtime receiver must declare whether it is exported, so the
            // flag-taking registration is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                q.e_2.d(service as DtVpnService, actionReceiver, actionFilter, 4)
            } else {
                (service as DtVpnService).registerReceiver(actionReceiver, actionFilter)
            }
        }

        // The state is set before the notification is built so that the notification shows the
        // connecting message and the off icon.
        updateState("CONNECTING")

        // Start foreground notification
        startForegroundNotification()

        if (connection == null)
            // Created only when none exists; later calls reuse the same manager and just receive
            // the fresh config further down. A null config returns here before any tunnel work
            // begins.
            connection = VpnConnectionManager(service, stateStore, config ?: return).apply {
                sslVpnService = TunnelServices.sslVpnService
                sshVpnService = TunnelServices.sshVpnService
            }
        // Any earlier connect job is cancelled and the running tunnel stopped before the
        // pre-connect task, so two connect attempts never run at once.
        connectJob?.o(null)
        (serviceRef?.get() as DtVpnService?)?.stopTunnel()
        // Blocks until the pre-connect task has finished
        k_2.p(PreConnectTask(null))
        // Reassigned on every call because the cached manager may have been built from an earlier
        // profile. A null config stops the connect after the old tunnel is already torn down.
        connection?.config = config ?: return
        // The returned job is kept so that the next connect call can cancel it first.
        connectJob = k_2.k(com.bumptech.glide.f_2.a(e0_2.a), null, ConnectTask(service, null), 3)
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // NOTIFICATION
    // ═══════════════════════════════════════════════════════════════════════════

    fun startForegroundNotification() {
        val service = (serviceRef?.get() ?: return) as DtVpnService
        // Notification channels exist only from API 26; on older versions the builder takes an
        // empty channel id, which is ignored there.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            i_2.j()
            val nc = b0.e_2.b()
            i_2.q(nc)
            i_2.s(nc)
            ((serviceRef?.get() as DtVpnService?)?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(nc)
            "QUATANIX_ID"
        } else ""
        // The builder and its two actions are created only once; later calls only refresh text,
        // icon, time and the tap intent, so the actions are not added twice.
        if (notificationBuilder == null) {
            val builder = t_2(service, channelId)
            builder.d(config?.name)
            // Flag 8: alert only once
            builder.e(8, true)
            notificationBuilder = builder

            val context = serviceRef?.get() as DtVpnService?
            val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE exists only from API 23. FLAG_CANCEL_CURRENT replaces any pending
                // intent left over from an earlier builder.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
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
            builder.b.add(
                l_2(
                    IconCompat.b(R.drawable.ic_autorenew),
                    t_2.c(context?.getString(R.string.reconnect)),
                    reconnectIntent,
                    Bundle(),
                    null,
                    null,
                    true,
                    0,
                    true,
                    false,
                    false
                )
            )

            // Request code 1, unlike 0 for reconnect, keeps the two service intents distinct;
            // PendingIntent matching ignores extras but not the action.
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
            builder.b.add(
                l_2(
                    IconCompat.b(R.drawable.ic_stop),
                    t_2.c(context?.getString(R.string.vpn_stop)),
                    stopPendingIntent,
                    Bundle(),
                    null,
                    null,
                    true,
                    0,
                    true,
                    false,
                    false
                )
            )
            // Priority 1: high
            notificationBuilder?.j = 1
        }

        // Set intent to open the app when tapping the notification
        val intent = Intent().apply {
            // The activity is named by string, so renaming or moving that class breaks the tap
            // action without any compile error.
            setClassName(service, "com.quatanix.presenter.MainActivity")
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }

        notificationBuilder?.g = PendingIntent.getActivity(
            service,
            0,
            intent,
            pendingIntentFlags
        )

        // Only CONNECTED counts as connected; every other state shows the off icon.
        val isConnected = state == "CONNECTED"

        notificationBuilder?.f = t_2.c(StateMessages()[state])
        notificationBuilder?.u?.icon = if (isConnected) R.drawable.ic_rocket_on else R.drawable.ic_rocket_off
        notificationBuilder?.l = isConnected
        // Flag 2: ongoing event
        notificationBuilder?.e(2, true)
        notificationBuilder?.u?.`when` = System.currentTimeMillis()

        notificationBuilder?.b()?.also { notification ->
            val notificationManager =
                service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // startForeground and notify both use id 1663, so repeated calls update one
            // notification instead of adding more.
            service.startForeground(
                1663,
                notification
            )
            // The notification is built again and posted through the manager as well, so an
            // already-foreground service still shows the new state.
            notificationBuilder?.b()?.also { updatedNotification ->
                notificationManager.notify(1663, updatedNotification)
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════
    // STATE HELPERS
    // ═══════════════════════════════════════════════════════════════════════════

    @Synchronized
    fun updateState(state: String) {
        this.state = state
    }
}
