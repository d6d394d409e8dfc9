package app.config

import app.database.SessionChannel
import app.jobs.DelayFunction

class RetryCounter(private val manager: AppConfigRepository, private val attempt: Int) {
    suspend fun run() {
            val source = manager.dataSource as SessionChannel
            // Passes the attempt number to the database together with the fixed value 1.
            source.database.o(DelayFunction(attempt, 1, source))
    }
}
