/*
 * Lets JavaScript in a WebView ask for device and network details through methods annotated as
 * JavascriptInterface. Each call reads fresh values from the context, and no state is kept between
 * calls. The first three delegate to DeviceInfo, while the last two query ConnectivityManager
 * directly.
 */
package app.updater

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.util.DeviceInfo

/** Exposes device and network info to a WebView via JavaScript. */
class JsBridge(private val context: Context) {

  @android.webkit.JavascriptInterface
  fun getNetworkData(): String {
    return DeviceInfo.networkData(context)
  }

  @android.webkit.JavascriptInterface
  fun getLocalIP(): String {
    return DeviceInfo.getLocalIpAddress(context)
  }

  @android.webkit.JavascriptInterface
  fun getDeviceID(): String {
    return DeviceInfo.deviceId(context)
  }

  @android.webkit.JavascriptInterface
  fun getNetworkType(): String {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    // With no active network this gives UNKNOWN, not an exception.
    val activeNetwork = activeNetworkInfo?.typeName ?: "UNKNOWN"
    return activeNetwork
  }

  @android.webkit.JavascriptInterface
  fun getNetworkName(): String {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    val activeNetwork = activeNetworkInfo?.typeName ?: "UNKNOWN"

    // Only Wi-Fi returns a fixed name; every other case, including UNKNOWN, falls through to the
    // mobile operator name.
    if (activeNetwork == "WIFI") return "WIFI"

    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return telephonyManager.networkOperatorName
  }

}
