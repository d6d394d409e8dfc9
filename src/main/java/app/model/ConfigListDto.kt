package app.model

import app.config4.ProfileConfig

/**
 * A VPN config as the config list and the connect checks see it. The config's own credentials
 * take precedence over the user's, so a credential is required from the user only when the mode
 * needs it and the config lacks it.
 */
class ConfigListDto(@JvmField val config: ProfileConfig) {
    @JvmField
    val id: Long = config.id.toLong()

    @JvmField
    val name: String = config.name

    fun mode(): String = config.mode

    /**
     * V2RAY configs never ask for a username or password; they need a UUID instead, and only when
     * the config has none.
     */
    fun requiresUsername(): Boolean = !isV2ray() && config.auth.username.isNullOrEmpty()

    fun requiresPassword(): Boolean = !isV2ray() && config.auth.password.isNullOrEmpty()

    fun requiresUuid(): Boolean = isV2ray() && config.auth.v2rayUUID.isNullOrEmpty()

    private fun isV2ray(): Boolean = config.mode == "V2RAY"
}
