package app.config2

import app.sync.fetchConfigVersion
import app.sync.readConfigVersion
import app.ui3.Event
import kotlinx.coroutines.withContext

suspend fun SyncTextsJob(owner: ConfigViewModel, userId: String) {
    try {
        val remote = owner.remoteConfigRepository
        val remoteVersion = withContext(remote.dispatcher) { fetchConfigVersion(remote, userId) }
        // The remote version fields are set before the comparison, so they keep the remote values
        // even when the versions differ.
        owner.remoteConfigVersion = remoteVersion.version.toInt()
        owner.remoteConfigVersionNotes = remoteVersion.notes
        owner.remoteConfigDetails = remoteVersion.details
        val local = owner.localConfigRepository
        val localVersion = withContext(local.dispatcher) { readConfigVersion(local) }
        if (owner.remoteConfigVersion != localVersion) {
            // A mismatch between remote and local versions sends a close event.
            owner.closeEvent.value = Event(null)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // This runs even after a caught failure.
    owner.enabledState.value = true
}
