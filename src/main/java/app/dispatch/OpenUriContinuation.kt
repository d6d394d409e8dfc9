package app.dispatch

import android.net.Uri

// Forwards the Uri to the dispatcher's delegate.
suspend fun EventDispatcher.openUri(event: Uri) {
    // The delegate is read once and receives the Uri unchanged.
    val callback = this.delegate
    callback.handleUri(event)
}
