package messages

import android.content.Context
import android.content.Intent
import com.velrifen.service.VpnServiceManager

/**
 * The messages between the VPN service and the app's screens, tile and limiter, sent as broadcasts
 * with the ordinal under "key": "DT_ACTION_SERVICE" reaches the service's receiver and
 * "DT_ACTION_ACTIVITY" the others (ConnectionStateReceiver reads the ordinals).
 */
enum class MessageType {
    /**
     * The ordinal is the value sent in broadcasts, so adding or reordering constants changes what
     * receivers read; append new ones at the end.
     */
    MSG_REGISTER_CLIENT,
    MSG_UNREGISTER_CLIENT,
    MSG_STATE_CONNECTED,
    MSG_STATE_DISCONNECTED,
    MSG_STATE_STARTING,
    MSG_STATE_START_SUCCESS,
    MSG_STATE_FAIL,
    MSG_STATE_AUTH,
    MSG_STATE_AUTH_SUCCESS,
    MSG_STATE_AUTH_FAILED,
    MSG_STATE_STOP,
    MSG_STATE_STOPPING,
    MSG_STATE_STOP_SUCCESS,
    MSG_APP_CONFIG_CHANGE,
    MSG_STATE_NO_NETWORK;

    /** To every receiver: the service's and the app's. */
    fun send(context: Context) {
        context.sendBroadcast(Intent("DT_ACTION_SERVICE").setPackage(context.packageName).putExtra("key", ordinal))
        broadcast(context)
    }

    /** From the service to the app's screens, tile and limiter. */
    fun broadcast(context: Context) {
        context.sendBroadcast(Intent("DT_ACTION_ACTIVITY").setPackage(context.packageName).putExtra("key", ordinal))
    }

    /** Shows the state in the service's notification. */
    fun notifyUser(context: Context) {
        // E.g. MSG_STATE_CONNECTED shows as CONNECTED; names without the prefix, such as
        // MSG_APP_CONFIG_CHANGE, pass through whole.
        VpnServiceManager.updateState(name.removePrefix("MSG_STATE_"))
        VpnServiceManager.startForegroundNotification()
    }

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageType? = values().getOrNull(value)
    }
}
