package app.vpn

import app.config3.AppConfigList

/**
 * The local app-config repository (app.config.AppConfigRepository): the config list in the app-config
 * database, the bundled defaults and the stored version. Each member runs on the repository's
 * dispatcher.
 */
interface LocalAppConfigRepository {
    /** The stored config list; empty when nothing is stored yet. */
    suspend fun loadAppConfig(): AppConfigList

    /** The bundled defaults (app_config.json). */
    suspend fun loadBundledAppConfig(): AppConfigList

    /** Replaces the stored config list. */
    suspend fun applyAppConfig(config: AppConfigList)

    /** The stored config version; 0 (and stored) when none is stored yet. */
    suspend fun loadVersion(): Int

    /** Stores the config version. */
    suspend fun saveVersion(version: Int)

    /** Deletes the stored config list and version. */
    suspend fun clear()
}
