package app.config2

import app.mapper.ConfigMapper
import app.ui3.Event

internal suspend fun ConfigViewModel.configLoadCoroutine(token: String) {
    try {
        val fetchedProfiles = remoteConfigRepository.fetchConfigs(token)
        // Store the new list and refresh the selected config from it; a failure here only skips publishing it.
        val refreshedProfile = runCatching {
            localConfigRepository.saveConfigs(fetchedProfiles)
            val selectedProfile = localConfigRepository.getSelected()
            if (selectedProfile == null) {
                null
            } else {
                val reselected = localConfigRepository.getSelectedEntity(selectedProfile.id)
                localConfigRepository.update(reselected)
                reselected
            }
        }.getOrNull()
        publishProfile(refreshedProfile)
        val configList = ConfigMapper.toDtoList(fetchedProfiles)
        profiles.value = configList
        // A list with exactly one config has that config activated; the activation runs in its own
        // coroutine.
        if (fetchedProfiles.size == 1) {
            activateConfig(fetchedProfiles.first().id)
        }
        // Stores the server's version as read by the last version check.
        localConfigRepository.setVersion(remoteConfigVersion)
        configCountLiveData.value = fetchedProfiles.size
        messageEventLiveData.value = Event("LBL_CONFIG_UPDATED")
    } catch (generic: Exception) {
        generic.printStackTrace()
    }
    enabledState.value = true
}
