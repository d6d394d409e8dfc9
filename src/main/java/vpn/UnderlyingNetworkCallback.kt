package vpn

import android.net.ConnectivityManager
import android.net.Network
import android.net.VpnService

/** Follows the best non-VPN internet network and tells the system that the VPN runs over it. */
class UnderlyingNetworkCallback(private val service: VpnService) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // Replaces the list with just this network each time one becomes available.
        service.setUnderlyingNetworks(arrayOf(network))
    }

    override fun onLost(network: Network) {
        // Null lets the system follow its default network. Losing any network clears the list.
        service.setUnderlyingNetworks(null)
    }
}
