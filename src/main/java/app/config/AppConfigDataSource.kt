package app.config

import app.config3.AppConfigList
import codec.TextCodec
import com.quatanix.data.db.appConfig.AppConfigDatabase
import entity.AppConfigEntity
import entity.VersionEntity

/**
 * The local app-config store: the app-config database ("dt_app_config.db") that the repository's
 * bodies (FetchState, ApplyConfig, RetryLoop, WriteVersion, ClearAppConfig) read and write. Its
 * writes run inside the caller's transaction.
 */
class AppConfigDataSource(@JvmField val database: AppConfigDatabase) {
    /** Replaces the app_config rows with the list: each entry's JSON, encoded, under its name. */
    fun replaceAll(config: AppConfigList) {
        val dao = database.appConfigDao()
        // The rows are cleared before the insert, so entries missing from the new list do not
        // remain. Both steps run in the caller's transaction.
        dao.executeUpdate()
        dao.insertAll(config.configList.map { AppConfigEntity(it.name, TextCodec.encode(it.toJson())) })
    }

    /** Stores the config version in the version row (vid 1000). */
    fun setVersion(version: Int) {
        // Vid 1000 is the row that AppConfigQuery reads the version from.
        database.versionDao().insert(VersionEntity(1000, version))
    }

    /** Deletes the app_config rows and sets the version back to 0, so the next sync fetches. */
    fun clear() {
        database.appConfigDao().executeUpdate()
        setVersion(0)
    }
}
