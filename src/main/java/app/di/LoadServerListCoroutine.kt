package app.di

import com.quatanix.presenter.services.LimiterAndroidService
import config.ConfigTexts

// Suspend lambda that reads the stored list from the config repository and wraps
// the result in ConfigTexts.fromEntities.
class LoadServerListCoroutine(val limiterService: LimiterAndroidService) {
    suspend fun invokeSuspend(): ConfigTexts {
        val repo = limiterService.configRepository.value
        val servers = repo.getAll()
        // A null cache still yields a value, so callers never see null from this method.
        if (servers == null) {
            // Empty list if servers are not available
            return ConfigTexts.fromEntities(emptyList())
        }
        return ConfigTexts.fromEntities(servers)
    }
}
