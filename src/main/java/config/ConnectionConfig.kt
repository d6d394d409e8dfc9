package config

import client.SshClient
import java.net.ServerSocket

/**
 * The connection settings of one VPN profile, built by VpnServiceManager.startSsh from the profile
 * JSON; one subclass per mode, each making the client that opens its socket.
 */
abstract class ConnectionConfig(
    @JvmField val name: String,
    @JvmField val hostname: String,
    @JvmField val port: Int,
    @JvmField val user: String,
    @JvmField val password: String,
    @JvmField val dns1: String?,
    @JvmField val dns2: String?,
    @JvmField val udpPorts: List<Int>
) {
    /** The local SOCKS port of the SSH dynamic forward that tun2socks connects to: a free port, picked once. */
    @JvmField val localPort: Lazy<Int> = lazy { ServerSocket(0).use { it.localPort } }

    val sessionName: String get() = name

    /**
     * Every mode builds a new SshClient on each call, always aimed at the profile's hostname and
     * port; a proxy, when used, is passed separately.
     */
    abstract fun createClient(): SshClient
}

/**
 * SSH straight to the host, with a payload and no proxy or TLS parameters.
 */
class SshDirectConfig(
    name: String, host: String, port: Int, username: String, password: String,
    dns1: String?, dns2: String?, udpPorts: List<Int>,
    val payload: String
) : ConnectionConfig(name, host, port, username, password, dns1, dns2, udpPorts) {
    override fun createClient() = SshClient(hostname, port, payload)
}

/**
 * SSH reached through proxyHost:proxyPort, with a payload.
 */
class SshProxyConfig(
    name: String, host: String, port: Int, username: String, password: String,
    dns1: String?, dns2: String?, udpPorts: List<Int>,
    val payload: String, val proxyHost: String, val proxyPort: Int
) : ConnectionConfig(name, host, port, username, password, dns1, dns2, udpPorts) {
    override fun createClient() = SshClient(hostname, port, payload, proxyHost, proxyPort)
}

/**
 * SNI and TLS version are passed by name, so the payload and proxy parameters keep SshClient's
 * defaults.
 */
class SslDirectConfig(
    name: String, host: String, port: Int, username: String, password: String,
    dns1: String?, dns2: String?, udpPorts: List<Int>,
    val sni: String, val tlsVersion: String
) : ConnectionConfig(name, host, port, username, password, dns1, dns2, udpPorts) {
    override fun createClient() = SshClient(hostname, port, sni = sni, tlsVersion = tlsVersion)
}

/**
 * The only mode that passes every SshClient parameter: payload, proxy, SNI and TLS version.
 */
class SslProxyConfig(
    name: String, host: String, port: Int, username: String, password: String,
    dns1: String?, dns2: String?, udpPorts: List<Int>,
    val sni: String, val tlsVersion: String, val proxyHost: String, val proxyPort: Int, val payload: String
) : ConnectionConfig(name, host, port, username, password, dns1, dns2, udpPorts) {
    override fun createClient() = SshClient(hostname, port, payload, proxyHost, proxyPort, sni, tlsVersion)
}
