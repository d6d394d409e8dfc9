package app.config

import app.database.SessionChannel

class ConnectRoutine(private val manager: AppConfigRepository) {
    suspend fun run() {
        val source = manager.dataSource as SessionChannel
        // Queues work on the session database; nothing is returned.
        source.database.o(androidx.activity.b_2(6, source))
    }
}
