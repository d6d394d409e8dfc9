package app.config

import app.config3.AppConfigList

/**
 * The remote app-config calls of AppConfigService ("com.app.appConfig.AppConfigService"), each run
 * on its dispatcher.
 */
interface AppConfigRemote {
    /** getAll: the config list for the given config name. */
    suspend fun loadAppConfigList(configName: String): AppConfigList

    /** getVersion: the version of the config list for the given config name. */
    suspend fun loadVersion(configName: String): Int
}
