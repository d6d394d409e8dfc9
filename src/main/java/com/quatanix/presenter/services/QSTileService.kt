package com.quatanix.presenter.services

import android.service.quicksettings.TileService
import app.di.ComponentCallbacksDependencyGetter
import app.di.ConnectionStateReceiver
import app.di.TileAuthCoroutine
import app.di.TileListeningCoroutine
import app.di.TileUpdateTask
import app.di2.ServiceProvider
import app.repository.LocalConfigRepository
import app.user.UserRepository
import app.vpn.fetch.LocalTextRepository
import com.portalnet.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.vpn.LocalAppConfigRepository
import config.ConfigTexts

/**
 * Quick-settings tile: shows the connection state (written by ConnectionStateReceiver) and the
 * selected config's name; a click connects the selected config or stops a running connection.
 */
class QSTileService : TileService() {

    /** Connection state as the tile shows it: "CONNECTED", "CONNECTING" or "DISCONNECTED". */
    @JvmField
    var tileStatus: String = "DISCONNECTED"

    /** Registered once while listening, by TileListeningCoroutine. */
    @JvmField
    var statusReceiver: ConnectionStateReceiver? = null

    val configDataSource = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentCallbacksDependencyGetter(this, 0) as () -> LocalConfigRepository)
    val textRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentCallbacksDependencyGetter(this, 1) as () -> LocalTextRepository)
    val localConfigRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentCallbacksDependencyGetter(this, 2) as () -> LocalConfigRepository)
    val userRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentCallbacksDependencyGetter(this, 3) as () -> UserRepository)
    val localAppConfigRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ComponentCallbacksDependencyGetter(this, 4) as () -> LocalAppConfigRepository)
    val configTexts = lazy(ServiceProvider(13, this) as () -> ConfigTexts)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onStartListening() {
        super.onStartListening()
        scope.launch(block = TileListeningCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onStopListening() {
        statusReceiver?.let { unregisterReceiver(it) }
        statusReceiver = null
        super.onStopListening()
    }

    override fun onClick() {
        super.onClick()
        scope.launch { TileAuthCoroutine(this@QSTileService).invokeSuspend(this) }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /** Redraws the tile in the given state (Tile.STATE_INACTIVE 1 or Tile.STATE_ACTIVE 2). */
        @JvmStatic
        fun setTileState(service: QSTileService, state: Int) {
            val labelRef = Ref.ObjectRef<Any?>()
            labelRef.element = service.getString(R.string.app_name)
            val iconRef = Ref.ObjectRef<Any?>()
            service.scope.launch { TileUpdateTask(labelRef, state, iconRef, service).run(this) }
        }
    }
}
