package app.vpn.fetch

import app.database.ServerSource
import kotlinx.coroutines.withContext

// Falls back to 0 and resets the stored value when it cannot be read.
suspend fun RetryCountLambda(repo: LocalTextRepository): Int {
    try{
      return  (repo.dataSource as ServerSource).getVersion()
    } catch (e: NullPointerException) {
        // Writes 0 back so later reads find a stored value.
        withContext(repo.dispatcher) { DelayLambda(repo, 0) }
        return 0
    }
}
