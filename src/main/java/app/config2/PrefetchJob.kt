package app.config2

import app.sync.RetryCount
import kotlinx.coroutines.withContext

/**
 * The count is read on the local repository's dispatcher.
 */
suspend fun PrefetchJob(owner: ConfigViewModel): Any =
    withContext(owner.localConfigRepository.dispatcher) {
        RetryCount(owner.localConfigRepository)
    }
