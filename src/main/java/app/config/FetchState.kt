/*
 * Runs query 0 in one transaction and returns its result, throwing NullPointerException if it is
 * null.
 */
package app.config

import app.database.AppConfigQuery

class FetchState(private val manager: AppConfigRepository) {
    suspend fun run(): Any {
            val source = manager.dataSource
        val session = source.database.runInTransaction(AppConfigQuery(0, source))
            return session!!
    }
}
