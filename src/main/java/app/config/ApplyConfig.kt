package app.config

import app.config3.AppConfigList
import app.database.SessionChannel
import app.tasks.ListFunction

class ApplyConfig(private val manager: AppConfigRepository, private val config: AppConfigList) {
    suspend fun run() {
            val source = manager.dataSource as SessionChannel
            // Hands the whole config list to the session database in one call.
            source.database.o(ListFunction(source, 5, config))
    }
}
