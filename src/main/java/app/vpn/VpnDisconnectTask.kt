package app.vpn

import android.app.Service
import app.connection.ConnectionState
import app.message.MessageType
import com.bumptech.glide.f_2
import com.velrifen.service.VpnServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class VpnDisconnectTask(private val service: Service) {

    suspend fun run() {
        val conn = VpnServiceManager.connection
        if (conn != null) {
            conn.state = ConnectionState.STOPPED
            // Cleanup is launched, not awaited, so disconnecting does not block on it.
            f_2.a(Dispatchers.Default).launch {
                conn.safeCleanupDisconnect()
            }
        }

        // Wait for connectJob to finish before clearing the connection and reporting DISCONNECTED.
        withContext(Dispatchers.IO) {
            VpnJobAwaiter().run()
        }

        VpnServiceManager.connection = null
        VpnServiceManager.stateHolder.setState("DISCONNECTED")
        MessageType.MSG_STATE_STOP_SUCCESS.send(service)
        VpnServiceManager.stateStore.postLabel("LBL_DISCONNECTED")
    }
}
