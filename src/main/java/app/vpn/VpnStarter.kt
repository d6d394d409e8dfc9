package app.vpn

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.quatanix.presenter.services.LimiterAndroidService
import com.velrifen.service.VpnServiceManager

/**
 * Starts the VPN for a profile, and the connection-limit service beside it. The quick-settings
 * tile and the main screen connect through here.
 */
object VpnStarter {

    /** type is the profile's mode; profileJson is ProfileConfig.toJson(). */
    @JvmStatic
    fun startVpn(context: Context, type: String, profileJson: String) {
        when (type) {
            "SSH_DIRECT", "SSH_PROXY", "SSL_DIRECT", "SSL_PROXY" -> VpnServiceManager.startSsh(context, profileJson)
            // The OpenVPN and V2Ray engines are not part of this build.
            else -> throw IllegalArgumentException("Unsupported mode: $type")
        }
        ContextCompat.startForegroundService(context, Intent(context, LimiterAndroidService::class.java))
    }
}
