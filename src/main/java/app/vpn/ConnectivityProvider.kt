package app.vpn

import android.content.Context
import android.net.ConnectivityManager
import com.velrifen.service.DtVpnService
import vpn.UnderlyingNetworkCallback

internal class ConnectivityProvider(
    private val service: DtVpnService,
    private val kind: Int
) : Function0<Any> {
    /**
     * Kind 0 yields the system ConnectivityManager. Any other value builds a new
     * UnderlyingNetworkCallback on each call.
     */
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            else -> UnderlyingNetworkCallback(service)
        }
    }
}
