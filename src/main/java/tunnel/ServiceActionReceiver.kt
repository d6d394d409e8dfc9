/*
 * Finds the running service through VpnServiceManager and does nothing if there is none; the int
 * extra "key" picks the message. A registering client is answered with the current state string
 * mapped to a state message, which is broadcast through the service; any state string not listed
 * counts as disconnected.
 */
package tunnel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.velrifen.service.DtVpnService
import com.velrifen.service.VpnServiceManager
import messages.MessageType

/**
 * The service's receiver for "DT_ACTION_SERVICE": answers MSG_REGISTER_CLIENT with the current
 * state and stops the VPN on MSG_STATE_STOP.
 */
class ServiceActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val service = VpnServiceManager.serviceRef?.get() as DtVpnService? ?: return
        when (MessageType.fromValue(intent.getIntExtra("key", -1))) {
            // The state is read at the moment of registration, so a client that registers later
            // still learns the current state.
            MessageType.MSG_REGISTER_CLIENT -> when (VpnServiceManager.state) {
                "CONNECTED" -> MessageType.MSG_STATE_CONNECTED
                "CONNECTING" -> MessageType.MSG_STATE_STARTING
                "AUTH_ERROR" -> MessageType.MSG_STATE_AUTH_FAILED
                "NO_NETWORK" -> MessageType.MSG_STATE_NO_NETWORK
                else -> MessageType.MSG_STATE_DISCONNECTED
            }.broadcast(service)
            MessageType.MSG_STATE_STOP -> service.stopVpn()
            else -> {}
        }
    }
}
