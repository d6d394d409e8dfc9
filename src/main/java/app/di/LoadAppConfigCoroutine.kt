package app.di

import com.quatanix.presenter.services.QSTileService
import kotlinx.coroutines.CoroutineScope

// Coroutine lambda that loads the current state from the tile service's VPN manager.
class LoadAppConfigCoroutine(private val tileService: QSTileService) {
    /**
     * Suspends until loadAppConfig completes and passes its result through unchanged.
     */
    suspend fun invokeSuspend(owner: CoroutineScope): Any? {
        // Returns whatever the VPN manager reports, which may be null.
        return tileService.localAppConfigRepository.value.loadAppConfig()
    }
}
