/*
 * Compares the remote and stored text versions for a language, reloads the texts through the owner
 * when they differ, then stores the remote version.
 */
package app.config2

import app.vpn.fetch.storeTextVersion
import app.vpn.fetch.fetchTextVersion
import app.vpn.fetch.readTextVersion
import kotlinx.coroutines.withContext

suspend fun RefreshTextsJob(owner: TextViewModel, lang: String) {
    try {
        val remote = owner.remoteTextRepository
        val local = owner.localTextRepository
        val remoteCount = withContext(remote.dispatcher) { remote.fetchTextVersion(lang) }
        val localCount = withContext(local.dispatcher) { local.readTextVersion() }
        if (remoteCount != localCount) {
            owner.loadTexts(lang)
        }
        // The version is stored only after loadTexts returns, so a failed reload keeps the old
        // version and the next check tries again.
        withContext(local.dispatcher) { local.storeTextVersion(remoteCount) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    owner.loadingState.value = true
}
