package app.di

import com.quatanix.presenter.services.QSTileService
import config.ConfigTexts
import kotlinx.coroutines.CoroutineScope

// Suspend lambda that reads the stored list and fetches it again if it is
// missing, then wraps the result in ConfigTexts.fromEntities.
// Reads state from the enclosing TileService's repositories.
class TileRefreshCoroutine(private val tileService: QSTileService) {
    suspend fun invokeSuspend(owner: CoroutineScope): ConfigTexts {
        val cached = tileService.textRepository.value.getAll()
        // Falls back to the bundled texts when nothing is stored.
        val texts = cached.ifEmpty { tileService.textRepository.value.fetchTexts() }
        return ConfigTexts.fromEntities(texts)
    }
}
