package app.repository

import app.config4.ProfileConfig
import app.sync.readConfigs
import config.db.ConfigInsertRunnable
import config.db.ConfigLocalSource
import config.db.ConfigQueryCallable
import entity.VersionEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The local repository of the VPN configs (the list, the selected config and the list's version),
 * over the config database; every call runs on [dispatcher].
 */
class LocalConfigRepository(
    @JvmField val dataSource: ConfigLocalSource,
    @JvmField val dispatcher: CoroutineDispatcher
) {

    /**
     * The selected (default) config, or null when none is stored.
     */
    suspend fun getSelected(): ProfileConfig? = withContext(dispatcher) {
        // Query kind 1 reads the selected config; the nullable cast lets a missing row come back
        // as null.
        dataSource.database.runInTransaction(ConfigQueryCallable(dataSource, 1)) as ProfileConfig?
    }

    /**
     * The stored config with [id]; throws when the list holds none.
     */
    suspend fun getSelectedEntity(id: Int): ProfileConfig = withContext(dispatcher) {
        // first throws NoSuchElementException when no stored config has this id.
        readConfigs(this@LocalConfigRepository).first { it.id == id }
    }

    /**
     * Stores [profile] as the selected config.
     */
    suspend fun update(profile: ProfileConfig) = withContext(dispatcher) {
        // Insert kind 0 stores the selection; saveConfigs uses kind 1 for list entries.
        dataSource.database.runInTransaction(ConfigInsertRunnable(dataSource, profile, 0))
    }

    /**
     * Replaces the stored list with [profiles]; the selected config is kept.
     */
    suspend fun saveConfigs(profiles: List<ProfileConfig>) = withContext(dispatcher) {
        // Delete and inserts share one transaction, so a failing insert rolls back the delete and
        // the old list stays.
        dataSource.database.runInTransaction {
            dataSource.database.defaultConfigDao().deleteConfigs()
            profiles.forEach { ConfigInsertRunnable(dataSource, it, 1).run() }
        }
    }

    /**
     * Stores the version of the config list.
     */
    suspend fun setVersion(version: Int) = withContext(dispatcher) {
        // The fixed vid of 1000 means every call writes the same version row.
        dataSource.database.versionDao().insert(VersionEntity(1000, version))
    }

    /**
     * Deletes every config, the selection and the version.
     */
    suspend fun clear() = withContext(dispatcher) {
        // Empties every table of the database, not only the config tables.
        dataSource.database.clearAllTables()
    }
}
