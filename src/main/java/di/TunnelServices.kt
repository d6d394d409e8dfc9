package di

import android.content.Context
import android.net.ConnectivityManager
import com.velrifen.service.VpnServiceManager

/** The checks VpnConnectionManager runs: a network is up (before connecting), the service is there. */
internal object TunnelServices {
    /**
     * Gives false, not an exception, when the service reference is unset or cleared, or when no
     * network is active.
     */
    val networkAvailable: () -> Boolean = {
        val service = VpnServiceManager.serviceRef?.get() as Context?
        val manager = service?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        manager?.activeNetworkInfo?.isConnected == true
    }

    val readyCheck: () -> Boolean = { VpnServiceManager.serviceRef?.get() != null }
}
