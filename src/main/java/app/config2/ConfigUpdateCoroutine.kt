/*
 * Saves the given profile through the local config repository.
 */
package app.config2

import app.config4.ProfileConfig

internal suspend fun ConfigViewModel.configUpdateCoroutine(profile: ProfileConfig) {
    localConfigRepository.update(profile)
}
