package app.di

import com.quatanix.presenter.services.LimiterAndroidService
import com.google.android.gms.internal.measurement.o0_2
import app.texts.ConfigTexts

// Suspend lambda that reads the stored list from the config repository and wraps
// the result in o0_2.y.
class LoadServerListCoroutine(val limiterService: LimiterAndroidService) {
    suspend fun invokeSuspend(): ConfigTexts {
        val repo = limiterService.configRepository.value
        val servers = repo.getCachedProfile()
        // A null cache still yields a value, so callers never see null from this method.
        if (servers == null) {
            // Empty list if servers are not available
            return o0_2.y(emptyList<Any>())
        }
        return o0_2.y(servers)
    }
}
