package app.config

class RetryCounter(private val manager: AppConfigRepository, private val attempt: Int) {
    suspend fun run() {
            val source = manager.dataSource as AppConfigDataSource
            // Stores the attempt number as the version, in one transaction.
            source.database.runInTransaction { source.setVersion(attempt) }
    }
}
