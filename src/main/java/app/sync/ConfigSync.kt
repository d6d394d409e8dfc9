package app.sync

import app.config4.ProfileConfig
import app.repository.LocalConfigRepository
import app.repository.RemoteConfigRepository
import config.db.ConfigQueryCallable

/**
 * Reads every stored config; the caller runs it on the repository's dispatcher.
 */
@Suppress("UNCHECKED_CAST")
fun readConfigs(local: LocalConfigRepository): List<ProfileConfig> =
    local.dataSource.database.runInTransaction(ConfigQueryCallable(local.dataSource, 0)) as List<ProfileConfig>

/**
 * Reads the stored version of the config list; 0 when none is stored yet.
 */
fun readConfigVersion(local: LocalConfigRepository): Int = try {
    // Query kind 2 reads the version; with none stored, casting null to Int throws the
    // NullPointerException that becomes 0.
    local.dataSource.database.runInTransaction(ConfigQueryCallable(local.dataSource, 2)) as Int
} catch (e: NullPointerException) {
    0
}

/**
 * Asks the config server for the current version of the config list, with its notes and details.
 */
suspend fun fetchConfigVersion(remote: RemoteConfigRepository, userId: String) =
    remote.retry(30) { remote.getVersion(userId) }
