package app.config

import app.config3.AppConfigList

class ApplyConfig(private val manager: AppConfigRepository, private val config: AppConfigList) {
    suspend fun run() {
            val source = manager.dataSource
            // Hands the whole config list to the session database in one transaction.
            source.database.runInTransaction { source.replaceAll(config) }
    }
}
