package app.config

import app.database.SessionQuery
import kotlinx.coroutines.withContext

class RetryLoop(private val manager: AppConfigRepository) {
    suspend fun run(): Int {
        val nextIndex = try {
            val source = manager.dataSource as AppConfigDataSource
            // The result is cast to Int, so the query must return an Int.
            source.database.runInTransaction(SessionQuery(1, source)) as Int
        } catch (e: NullPointerException) {
            // Fall back to 0 after running RetryCounter with 0
            withContext(manager.dispatcher) { RetryCounter(manager, 0).run() }
            0
        }
        return nextIndex
    }
}
