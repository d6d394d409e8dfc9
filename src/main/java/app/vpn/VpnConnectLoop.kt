/*
 * Connects the VPN through shared state in VpnServiceManager. It starts and authenticates the
 * connection, retries starting the VPN every two seconds, then runs the session and reports
 * CONNECTED. The reconnectEnabled flag, set at the start, is checked between steps, so clearing it
 * ends the attempt.
 */
package app.vpn

import messages.MessageType
import com.velrifen.service.DtVpnService
import com.velrifen.service.VpnServiceManager
import kotlinx.coroutines.delay

internal class VpnConnectLoop(private val service: DtVpnService) {

    suspend fun run() {
        VpnServiceManager.reconnectEnabled = true

        val conn = VpnServiceManager.connection
        // With a null connection, start and authentication are skipped. A failed start returns
        // with no state report.
        if (conn != null && !conn.start()) return

        val startedConnection = VpnServiceManager.connection
        if (startedConnection != null && !startedConnection.authenticate()) {
            // The auth failure is reported only while reconnecting is still enabled.
            if (VpnServiceManager.reconnectEnabled) {
                MessageType.MSG_STATE_FAIL.send(service)
                VpnServiceManager.updateState("AUTH_ERROR")
                VpnServiceManager.startForegroundNotification()
            }
            return
        }

        val delayMs = 2000L
        // Retry until the VPN starts or reconnecting is switched off; switched off, the connect
        // ends without a session or a CONNECTED report
        while (VpnServiceManager.reconnectEnabled) {
            val result = runCatching {
                service.startVpn(VpnServiceManager.config!!)
            }
            if (result.isSuccess) break
            delay(delayMs)
        }
        if (!VpnServiceManager.reconnectEnabled) return
        // This reads the connection again, and if it is null, only the success reports follow.
        VpnServiceManager.connection?.runSession()
        MessageType.MSG_STATE_START_SUCCESS.send(service)
        VpnServiceManager.logger.log("LBL_VPN_ESTABLISHED")
        VpnServiceManager.updateState("CONNECTED")
        VpnServiceManager.startForegroundNotification()
    }
}
