package app.config2

import app.vpn.fetch.delayLambda
import app.vpn.fetch.fetchWithTimeoutLambda
import app.vpn.fetch.retryCountLambda
import kotlinx.coroutines.withContext

suspend fun RefreshTextsJob(owner: TextViewModel, lang: String) {
    try {
        val remote = owner.remoteTextRepository
        val local = owner.localTextRepository
        val remoteCount = withContext(remote.dispatcher) { remote.fetchWithTimeoutLambda(lang) }
        val localCount = withContext(local.dispatcher) { local.retryCountLambda() }
        // A reload happens only when the remote and local counts differ.
        if (remoteCount != localCount) {
            owner.loadTexts(lang)
        }
        withContext(local.dispatcher) { local.delayLambda(remoteCount) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // This runs even after a caught failure, so loading always ends in state true.
    owner.loadingState.value = true
}
