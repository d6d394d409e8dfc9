package config

/**
 * One app-config entry as the UI reads it: name, type (BOOLEAN, INTEGER, SELECT or a string type)
 * and value.
 */
class ConfigEntry(@JvmField val name: String, @JvmField val type: String, @JvmField val value: Any?)

/**
 * The loaded app config (feature flags, URLs, texts of the backend's app-config service), in the
 * stored order.
 */
class AppConfig {
    /**
     * Kept in stored order; getEntry reads only the first entry of a name, so a later duplicate is
     * never seen.
     */
    @JvmField
    val entries = ArrayList<ConfigEntry>()

    /**
     * The first entry named [name]; a name the config lacks gives an entry with a null value, so
     * callers can read `.value` at once.
     */
    fun getEntry(name: String): ConfigEntry =
        entries.firstOrNull { it.name == name } ?: ConfigEntry(name, "", null)

    companion object {
        /**
         * The client id sent with the push-token registration; the token is not registered while
         * it is unset.
         */
        @JvmStatic
        var clientId: String? = null
    }
}
