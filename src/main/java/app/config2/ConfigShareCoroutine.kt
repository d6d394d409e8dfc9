/*
 * Builds a shareable JSON copy of the selected config and posts it on shareResultLiveData. Each
 * credential comes from the config when it is non-empty and from the user otherwise. Nothing is
 * posted if the selection or credential check fails; those checks raise their own error events.
 */
package app.config2

import app.config4.ProfileParser
import app.config5.Auth
import app.ui3.Event

internal suspend fun ConfigViewModel.configShareCoroutine() {
    if (!checkConfigSelected()) {
        return
    }
    if (!checkCredentials()) {
        return
    }
    val selectedProfile = localConfigRepository.getSelected()
    val userInfo = userRepository.getUser()
    // Credentials stored in the config take precedence over the user's own.
    val username = selectedProfile?.auth?.username?.takeIf { it.isNotEmpty() } ?: userInfo.username
    val password = selectedProfile?.auth?.password?.takeIf { it.isNotEmpty() } ?: userInfo.password
    val uuid = selectedProfile?.auth?.v2rayUUID?.takeIf { it.isNotEmpty() } ?: userInfo.uuid
    if (selectedProfile != null) {
        // A null JSON from the config posts no share event.
        selectedProfile.toJson()?.let { profileJson ->
            val sharedProfile = ProfileParser.INSTANCE.create(profileJson)
            sharedProfile.auth = Auth(username, password, uuid)
            shareResultLiveData.value = Event(sharedProfile.toJson())
        }
    }
}
