package app.dispatch

import android.net.Uri
import android.view.InputEvent

// Forwards the Uri and InputEvent to the dispatcher's delegate.
suspend fun EventDispatcher.dispatchEvent(address: Uri, event: InputEvent) {
    // The delegate is read once, so both arguments reach one object.
    val callback = this.delegate
    callback.handleEvent(address, event)
}
