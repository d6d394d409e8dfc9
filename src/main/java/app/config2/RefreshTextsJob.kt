package app.config2

import app.vpn.fetch.DelayLambda
import app.vpn.fetch.FetchWithTimeoutLambda
import app.vpn.fetch.RetryCountLambda
import kotlinx.coroutines.withContext

suspend fun RefreshTextsJob(owner: TextViewModel, lang: String) {
    try {
        val remote = owner.remoteTextRepository
        val local = owner.localTextRepository
        val remoteCount = withContext(remote.dispatcher) { FetchWithTimeoutLambda(remote, lang) }
        val localCount = withContext(local.dispatcher) { RetryCountLambda(local) }
        // A reload happens only when the remote and local counts differ.
        if (remoteCount != localCount) {
            owner.loadTexts(lang)
        }
        withContext(local.dispatcher) { DelayLambda(local, remoteCount) }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // This runs even after a caught failure, so loading always ends in state true.
    owner.loadingState.value = true
}
