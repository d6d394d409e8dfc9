/*
 * Stops the shared connection, waits for the connect job to end, then clears the connection and
 * reports DISCONNECTED.
 */
package app.vpn

import android.app.Service
import app.ssh.ConnectionState
import messages.MessageType
import kotlinx.coroutines.CoroutineScope
import com.velrifen.service.VpnServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VpnDisconnectTask(private val service: Service) {

    suspend fun run() {
        val conn = VpnServiceManager.connection
        if (conn != null) {
            conn.state = ConnectionState.STOPPED
            // Cleanup runs in its own scope, so this task does not wait for it.
            CoroutineScope(Dispatchers.Default).launch {
                conn.safeCleanupDisconnect()
            }
        }

        withContext(Dispatchers.IO) {
            // Waiting for the connect job keeps it from reporting after DISCONNECTED. A null job
            // skips the wait.
            VpnServiceManager.connectJob?.join()
        }

        VpnServiceManager.connection = null
        VpnServiceManager.updateState("DISCONNECTED")
        MessageType.MSG_STATE_STOP_SUCCESS.send(service)
        VpnServiceManager.logger.log("LBL_DISCONNECTED")
    }
}
