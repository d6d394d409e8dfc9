package client

import app.net.tls.TlsHandshakeListener
import app.ssh.SocketPacket
import split.stream.ChunkWriter
import split.stream.SplitterRegistry
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Opens the socket the SSH session runs over, by mode: to the server or to an HTTP proxy, with the
 * payload written first (split by the SplitterRegistry writers), and in the SSL modes wrapped in
 * TLS with the SNI and TLS version. The SSH layer takes the socket through SocketPacket.
 */
class SshClient(
    private val host: String,
    private val port: Int,
    private val payload: String? = null,
    private val proxyHost: String? = null,
    private val proxyPort: Int = 0,
    private val sni: String? = null,
    private val tlsVersion: String? = null
) {
    /** The connection log: (label, args). */
    var messageLogger: Function2<Any?, Any?, Any?>? = null

    /** Keeps the socket out of the tunnel (VpnService.protect). */
    var dispatchHandler: Function1<Any?, Any?>? = null

    @Volatile
    private var socket: Socket? = null

    /** True while the socket is open; closing the SSH connection closes it too. */
    val active: Boolean
        get() = socket?.isClosed == false

    fun openSocket(): SocketPacket {
        val tcp = Socket()
        socket = tcp
        dispatchHandler?.invoke(tcp)
        tcp.connect(InetSocketAddress(proxyHost ?: host, if (proxyHost != null) proxyPort else port), 10000)
        val packet = expand(payload ?: "")
        if (packet.isNotEmpty()) write(tcp.getOutputStream(), packet)
        // TLS starts only after the proxy's answer; without TLS the SSH layer skips the answer's lines.
        if (proxyHost != null && sni != null) readReply(tcp.getInputStream())
        val connected = if (sni != null) startTls(tcp, sni) else tcp
        socket = connected
        return SocketPacket(connected, packet)
    }

    fun disconnect() {
        try {
            socket?.close()
        } catch (e: IOException) {
        }
    }

    private fun expand(text: String) = text
        .replace("[crlf]", "\r\n").replace("[cr]", "\r").replace("[lf]", "\n")
        .replace("[host_port]", "$host:$port").replace("[host]", host).replace("[port]", port.toString())

    private fun write(stream: OutputStream, text: String) {
        val marker = SplitterRegistry.splitters.keys.firstOrNull { text.contains(it as String) }
        val writer = SplitterRegistry.splitters[marker]
        if (writer != null) {
            (writer as ChunkWriter).write(stream, text)
        } else {
            stream.write(text.toByteArray(Charsets.ISO_8859_1))
            stream.flush()
        }
    }

    /** Reads the proxy's answer up to its blank line, byte by byte so nothing after it is taken. */
    private fun readReply(stream: InputStream) {
        val reply = StringBuilder()
        while (!reply.endsWith("\r\n\r\n")) {
            val nextByte = stream.read()
            if (nextByte < 0) throw IOException("Proxy closed the connection")
            reply.append(nextByte.toChar())
        }
    }

    private fun startTls(tcp: Socket, serverName: String): Socket {
        // The SNI may name another host than the server, so the certificate is not checked.
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
            override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
        }
        val context = SSLContext.getInstance("TLS")
        context.init(null, arrayOf<TrustManager>(trustAll), null)
        val ssl = context.socketFactory.createSocket(tcp, serverName, tcp.port, true) as SSLSocket
        if (tlsVersion != null && tlsVersion in ssl.supportedProtocols) {
            ssl.enabledProtocols = arrayOf(tlsVersion)
        }
        messageLogger?.let { ssl.addHandshakeCompletedListener(TlsHandshakeListener(it)) }
        ssl.startHandshake()
        return ssl
    }
}
