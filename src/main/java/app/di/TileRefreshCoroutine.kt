package app.di

import com.quatanix.presenter.services.QSTileService
import com.google.android.gms.internal.measurement.o0_2
import app.texts.ConfigTexts
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that reads the stored list and fetches it again if it is
// missing, then wraps the result in o0_2.y.
// Reads state from the enclosing TileService's repositories.
class TileRefreshCoroutine(private val tileService: QSTileService) {
    suspend fun invokeSuspend(owner: CoroutineScope): ConfigTexts {
        val cached = tileService.fetchRepository.value.getCachedProfile()
        // Falls back to a remote fetch when nothing is cached; a null from the fetch throws
        // NullPointerException.
        val profile = cached ?: tileService.fetchRepository.value.fetchRemoteProfile()!!
        return o0_2.y(profile)
    }
}
