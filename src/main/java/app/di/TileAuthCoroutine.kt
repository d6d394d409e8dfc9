package app.di

import com.quatanix.presenter.services.QSTileService
import android.service.quicksettings.Tile
import android.widget.Toast
import messages.MessageType
import app.vpn.VpnStarter
import kotlinx.coroutines.CoroutineScope

// Tile-click handler that fills empty profile credentials from the stored user,
// then starts or stops the tunnel depending on the tile state.
// Reads state from QSTileService's repositories.
class TileAuthCoroutine(private val tileService: QSTileService) {
    suspend fun invokeSuspend(owner: CoroutineScope) {
        try {
            val profile = tileService.localConfigRepository.value.getSelected() ?: return
            val cachedUser = tileService.userRepository.value.getUser()

            // Credentials are filled into the loaded profile's auth object, so the fallbacks reach
            // the JSON passed to startVpn.
            val auth = profile.auth
            // Apply cached values if profile fields are empty
            if (auth.username.isNullOrEmpty()) {
                auth.username = cachedUser.username
            }
            if (auth.password.isNullOrEmpty()) {
                auth.password = cachedUser.password
            }
            if (auth.v2rayUUID.isNullOrEmpty()) {
                auth.v2rayUUID = cachedUser.uuid
            }

            // Values match Tile.STATE_INACTIVE (1) and Tile.STATE_ACTIVE (2); STATE_UNAVAILABLE
            // (0) does nothing.
            when (tileService.qsTile.state) {
                Tile.STATE_INACTIVE -> {
                    val type = profile.mode
                    VpnStarter.startVpn(
                        tileService.applicationContext,
                        type,
                        profile.toJson()
                    )
                }
                Tile.STATE_ACTIVE -> {
                    MessageType.MSG_STATE_STOP.send(tileService.applicationContext)
                }
                // Other states: no action
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(tileService, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
