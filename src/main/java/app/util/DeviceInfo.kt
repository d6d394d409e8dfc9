package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface

/** Device and network facts for the main screen, the log and the web page's JsBridge. */
object DeviceInfo {

    /** The active network's type, and for a mobile network its operator, e.g. "MOBILE (VIVO)". */
    @JvmStatic
    fun networkData(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val type = connectivityManager.activeNetworkInfo?.typeName ?: "UNKNOWN"
        if (type == "WIFI") return type
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val operator = telephonyManager?.networkOperatorName.orEmpty()
        return if (operator.isEmpty()) type else "$type ($operator)"
    }

    /** The first IPv4 address of an interface that is up and not loopback, or "" when none. */
    @JvmStatic
    fun getLocalIpAddress(context: Context): String {
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address }?.hostAddress ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** The device's Android id. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
