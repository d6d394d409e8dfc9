/*
 * Reads an Int from query 1 in a transaction. A null result fails the cast with
 * NullPointerException, so WriteVersion runs with 0 on the manager's dispatcher and 0 is returned.
 */
package app.config

import app.database.AppConfigQuery
import kotlinx.coroutines.withContext

class RetryLoop(private val manager: AppConfigRepository) {
    suspend fun run(): Int {
        val nextIndex = try {
            val source = manager.dataSource
            source.database.runInTransaction(AppConfigQuery(1, source)) as Int
        } catch (e: NullPointerException) {
            // Fall back to 0 after running WriteVersion with 0
            withContext(manager.dispatcher) { WriteVersion(manager, 0).run() }
            0
        }
        return nextIndex
    }
}
