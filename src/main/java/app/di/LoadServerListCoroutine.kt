package app.di

import com.quatanix.presenter.services.LimiterAndroidService
import config.ConfigTexts

// Suspend lambda that reads the stored texts from the text repository and wraps
// the result in ConfigTexts.fromEntities.
class LoadServerListCoroutine(val limiterService: LimiterAndroidService) {
    suspend fun invokeSuspend(): ConfigTexts {
        val repo = limiterService.textRepository.value
        val texts = repo.getAll()
        // A null cache still yields a value, so callers never see null from this method.
        if (texts == null) {
            // Empty list if texts are not available
            return ConfigTexts.fromEntities(emptyList())
        }
        return ConfigTexts.fromEntities(texts)
    }
}
