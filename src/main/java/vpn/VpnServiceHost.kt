package vpn

import java.net.Socket

/** The VPN service as the tunnel code sees it (DtVpnService): it keeps sockets out of the tunnel. */
interface VpnServiceHost {
    /**
     * False means the socket could not be kept out of the tunnel.
     */
    fun protect(socket: Socket): Boolean
}
