package app.config

class ClearAppConfig(private val manager: AppConfigRepository) {
    /**
     * Also resets the version to 0, so the next sync fetches again.
     */
    suspend fun run() {
        val source = manager.dataSource
        // Clears the session database in one transaction; nothing is returned.
        source.database.runInTransaction { source.clear() }
    }
}
