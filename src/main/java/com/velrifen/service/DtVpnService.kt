/*
 * Builds a TUN interface from a ConnectionConfig, computes its routes and hands the interface to a
 * Tun2SocksRunner aimed at a local SOCKS port, and when IPv4 DNS servers are set it also starts a
 * PdnsdRunner. startVpn stores the profile and calls setupTunnel, then clears the shared scratch
 * state routeTable and dnsServers whether or not setup succeeded. onStartCommand requests a
 * non-VPN internet network on API 28+ and passes the rest of start handling to VpnServiceManager.
 * A stop intent, revocation or stopVpn unregisters that callback, clears the profile and tears
 * down the runners and interface. A partial wake lock is held from onCreate until onDestroy.
 */
package com.velrifen.service

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.PowerManager
import android.os.StrictMode
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.util.PriorityQueue
import java.util.TreeSet
import java.util.Vector
import app.log.ServerRegistry
import config.ConnectionConfig
import vpn.HostPort
import vpn.PdnsdRunner
import vpn.IpNetwork
import vpn.RouteTable
import vpn.Tun2SocksRunner
import vpn.UnderlyingNetworkCallback
import vpn.VpnServiceHost

class DtVpnService : VpnService(), VpnServiceHost {
    /**
     * IPv4 DNS servers that setupTunnel collects for the forwarder; startVpn empties it after
     * every run.
     */
    val dnsServers = Vector<String>()

    /**
     * Non-null only while a tunnel is running; stopTunnel sets it back to null.
     */
    var tunnel: Tun2SocksRunner? = null

    var dnsForwarder: PdnsdRunner? = null

    /**
     * Scratch list of included and excluded networks for one setup.
     */
    val routeTable = RouteTable()

    val logger = ServerRegistry()

    var profile: ConnectionConfig? = null

    /**
     * stopTunnel checks isInitialized because it can run before any interface was established.
     */
    lateinit var tunInterface: ParcelFileDescriptor

    lateinit var wakeLock: PowerManager.WakeLock

    /**
     * Asks for an internet network that is not a VPN, so the callback follows the underlying
     * network and not this tunnel.
     */
    val networkRequestLazy: Lazy<NetworkRequest> = lazy {
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
    }
    val connectivityManagerLazy: Lazy<ConnectivityManager> = lazy {
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    val networkCallbackLazy: Lazy<UnderlyingNetworkCallback> = lazy {
        UnderlyingNetworkCallback(this)
    }

    /**
     * Marks each runner inactive before destroying its process, then nulls the fields. Repeated
     * calls are harmless because every step checks for null or initialization. An error while
     * closing the interface is only printed.
     */
    fun stopTunnel() {
        val tunnel = tunnel
        if (tunnel != null) {
            tunnel.active = false
            tunnel.tunProcess?.destroy()
            tunnel.tunFd?.close()
            tunnel.tunFd = null
        }
        this.tunnel = null
        val dnsForwarder = dnsForwarder
        if (dnsForwarder != null) {
            dnsForwarder.enabled = false
            dnsForwarder.process?.destroy()
        }
        this.dnsForwarder = null
        try {
            if (this::tunInterface.isInitialized) {
                tunInterface.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun setupTunnel() {
        val builder = Builder()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setMetered(false)
        }
        builder.addAddress("172.16.0.1", 12)
        val remote = profile!!.hostname
        val defaultRoute = HostPort("0.0.0.0", 0)
        // The included default route sends all IPv4 traffic into the tunnel unless a narrower
        // exclusion splits it.
        routeTable.add(defaultRoute, true)
        routeTable.add(HostPort("10.0.0.0", 8), false)
        routeTable.add(HostPort("192.168.0.1", 16), false)
        routeTable.add(HostPort("172.16.0.0", 12), false)
        // Resolving the hostname can throw UnknownHostException, an IOException that reaches
        // startVpn.
        val address = InetAddress.getByName(remote)
        val items = routeTable.entries
        // An IPv6 server goes straight into the entries. An IPv4 server is excluded as a /32, so
        // the connection to the server itself uses the underlying network.
        if (address is Inet6Address) {
            items.add(IpNetwork(address))
        } else {
            routeTable.add(HostPort(remote, 32), false)
        }
        val multicastRange = IpNetwork(HostPort("224.0.0.0", 3), true)
        // The queue polls networks in IpNetwork's natural order, and the merge loop relies on that
        // order to compare each network only with the next one.
        val routes = PriorityQueue(items)
        val mergedRoutes = TreeSet<IpNetwork>()
        // Merge overlapping networks, splitting them where included and excluded ranges meet
        var currentRoute = routes.poll()
        while (currentRoute != null) {
            val nextRoute = routes.poll()
            if (nextRoute != null) {
                val currentRouteEnd = currentRoute.lastAddress()!!
                val nextRouteStart = nextRoute.firstAddress()!!
                // The two networks overlap when the current last address is not below the next
                // first address.
                if (currentRouteEnd.compareTo(nextRouteStart) != -1) {
                    val sameStart = currentRoute.firstAddress() == nextRoute.firstAddress()
                    // Case where the current network starts earlier, or starts at the same address
                    // and is wider. With differing flags, the current network is split, the next
                    // one and the needed half are requeued, and the loop resumes with the first
                    // half.
                    if (!sameStart || currentRoute.prefixLength < nextRoute.prefixLength) {
                        if (currentRoute.included != nextRoute.included) {
                            val split = currentRoute.split()
                            if (split[1].prefixLength != nextRoute.prefixLength) {
                                routes.add(split[1])
                            }
                            routes.add(nextRoute)
                            currentRoute = split[0]
                        }
                        // The loop continues without moving to the next network, so an overlapping
                        // next network with the same flag is dropped here.
                        continue
                    }
                    // Case of the same start where the current network is no wider. With differing
                    // flags, the next network is split and its halves are queued unless already
                    // present, and the current network stays. Equal flags fall through, so the
                    // next network replaces the current one.
                    if (currentRoute.included != nextRoute.included) {
                        val split = nextRoute.split()
                        if (!routes.contains(split[1])) {
                            routes.add(split[1])
                        }
                        if (split[0].lastAddress() == currentRoute.lastAddress() || routes.contains(
                                split[0]
                            )
                        ) {
                            continue
                        }
                        routes.add(split[0])
                        continue
                    }
                } else {
                    // No overlap means the current network is final.
                    mergedRoutes.add(currentRoute)
                }
            } else {
                mergedRoutes.add(currentRoute)
            }
            currentRoute = nextRoute
        }
        val finalRoutes = Vector<IpNetwork>()
        // Only included networks become routes; excluded ones act only by splitting the included
        // ones.
        for (route in mergedRoutes) {
            if (route.included) {
                finalRoutes.add(route)
            }
        }
        for (route in finalRoutes) {
            try {
                val multicastFirst = multicastRange.firstAddress()
                val multicastLast = multicastRange.lastAddress()
                val routeFirst = route.firstAddress()
                val routeLast = route.lastAddress()
                // Routes lying inside the multicast range are not added
                if (!(multicastFirst!!.compareTo(routeFirst!!) != 1 && multicastLast!!.compareTo(routeLast!!) != -1)) {
                    builder.addRoute(route.hostAddress(), route.prefixLength)
                }
            } catch (e: IllegalArgumentException) {
                logger.log("LBL_ROUTES_INFO_EXCL", route.hostAddress())
            }
        }
        var hasDnsForwarder = false
        val profile = profile
        val forwardedDns = dnsServers
        var dnsgwAddress: String? = null
        if (profile != null) {
            profile.dns1?.let { dns1 ->
                if (dns1 != "0.0.0.0") {
                    builder.addDnsServer(dns1)
                    if (InetAddress.getByName(dns1) !is Inet6Address) {
                        forwardedDns.add(dns1)
                        routeTable.add(HostPort(dns1, 32), true)
                        hasDnsForwarder = true
                    }
                }
            }
        }

        if (profile != null) {
            profile.dns2?.let { dns2 ->
                if (dns2 != "0.0.0.0") {
                    builder.addDnsServer(dns2);
                    if (InetAddress.getByName(dns2) !is Inet6Address) {
                        forwardedDns.add(dns2)
                        routeTable.add(HostPort(dns2, 32), true);
                        hasDnsForwarder = true
                    }
                }
            }
        }
        this.logger.log(if (hasDnsForwarder) "LBL_DNS_FORWARDING_ENABLED" else "LBL_DNS_FORWARDING_DISABLED")
        this.logger.log("LBL_LOCAL_IP_INFO", "172.16.0.1", 12, 1500)
        if (!forwardedDns.isEmpty()) {
            this.logger.log("LBL_DNS_SERVER_INFO", forwardedDns.joinToString(", "))
        }
        this.logger.log(
                "LBL_ROUTES_INFO_INCL",
                routeTable.select(true).joinToString(", ")
        )
        // The server hostname is replaced with "***" in the logged exclude list, with
        // case-sensitive matching.
        this.logger.log("LBL_ROUTES_INFO_EXCL",
                routeTable.select(false).joinToString(", ").replace(
                        remote,
                        "***",
                        false
                )
        )
        builder.setMtu(1500)
        builder.setSession(this.profile?.sessionName!!)
        // establish returns null when the app is not prepared or its VPN permission was revoked;
        // that null becomes an exception.
        val vpnInterface = builder.establish()
            ?: throw IllegalStateException("Failed to establish VPN connection")
        tunInterface = vpnInterface
        if (this.profile == null) {
            this.stopTunnel()
        } else {
            // The udpgw port is picked at random from udpPorts on every setup, and an empty
            // collection throws there.
            val socksAddress = "127.0.0.1:" + this.profile?.localPort?.value!!
            val udpgwAddress = "127.0.0.1:" + this.profile?.udpPorts?.random()!!
            if (hasDnsForwarder) {
                // The DNS gateway listens on the TUN address and is set only when a forwarder is
                // started; otherwise null is passed.
                dnsgwAddress = "172.16.0.1:5502"
                this.dnsForwarder = PdnsdRunner(this, dnsServers.toTypedArray())
                this.dnsForwarder!!.startPdnsd()
            }
            this.tunnel = Tun2SocksRunner(this, vpnInterface, socksAddress, udpgwAddress, dnsgwAddress, hasDnsForwarder)
            this.tunnel!!.start()
        }
    }


    @Throws(IOException::class)
    fun startVpn(profile: ConnectionConfig) {
        // Must be set before setupTunnel, which reads it and asserts it non-null.
        this.profile = profile
        logger.log("LBL_OPENING_INTERFACE_TUN")
        try {
            setupTunnel()
        } catch (e: Exception) {
            logger.log("LBL_ERROR_INTERFACE_TUN")
            logger.log("LBL_ERROR", e.message ?: "Failed to create TUN interface")
            throw e
        } finally {
            // Clearing in finally means every startVpn, after success or failure, starts from
            // empty route and DNS lists.
            routeTable.entries.clear()
            dnsServers.clear()
        }
    }

    fun stopVpn() {
        // The callback is only requested on API 28+, so it is only unregistered there;
        // unregistering one that was never registered throws, and that error is printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val connectivityManager = connectivityManagerLazy.value
                connectivityManager.unregisterNetworkCallback(networkCallbackLazy.value)
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

        // The profile is cleared before teardown, so a setupTunnel reading it afterwards finds
        // null.
        profile = null
        stopTunnel()

        VpnServiceManager.stopWithService(this);

        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        VpnServiceManager.onCreate(this)
        // setThreadPolicy covers only the calling thread, here the one running onCreate, so
        // network and disk calls on it are no longer flagged.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        // The partial wake lock keeps the CPU running while the screen is off; it is acquired with
        // no timeout and released only in onDestroy.
        wakeLock = (getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "QuataNixVPN:tag")
        wakeLock.acquire()
    }

    override fun onDestroy() {
        super.onDestroy()
        VpnServiceManager.onDestroy(this)

        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_NOT_STICKY stops the system from restarting the service after an explicit stop.
        if (intent != null && intent.action == "STOP_VPN_SERVICE") {
            stopVpn()

            return START_NOT_STICKY
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val connectivityManager = connectivityManagerLazy.value
                connectivityManager.requestNetwork(
                        networkRequestLazy.value,
                        networkCallbackLazy.value,
                );
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }

        VpnServiceManager.handleStart()

        return START_STICKY
    }

    /**
     * Called when the user revokes the VPN or another VPN app takes over; it tears down the same
     * way as an explicit stop.
     */
    override fun onRevoke() {
        this.stopVpn()
    }
}
