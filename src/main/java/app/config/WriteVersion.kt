package app.config

/**
 * Stores the given version in the app-config database's version row (vid 1000).
 */
class WriteVersion(private val manager: AppConfigRepository, private val version: Int) {
    suspend fun run() {
            val source = manager.dataSource
            // Stores the version, in one transaction.
            source.database.runInTransaction { source.setVersion(version) }
    }
}
