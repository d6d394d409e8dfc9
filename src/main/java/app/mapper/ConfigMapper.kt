package app.mapper

import app.config4.ProfileConfig
import app.model.ConfigListDto

/**
 * Maps stored configs to their list items.
 */
object ConfigMapper {
    @JvmStatic
    fun toDto(profile: ProfileConfig): ConfigListDto = ConfigListDto(profile)

    @JvmStatic
    fun toDtoList(profiles: List<ProfileConfig>): List<ConfigListDto> = profiles.map { toDto(it) }
}
