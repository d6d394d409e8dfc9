package app.dispatch

// Returns the result reported by the dispatcher's delegate.
suspend fun EventDispatcher.startContinuation(): Any? {
    // The delegate's result is passed back unchanged to the caller.
    return this.delegate.fetchStatus()
}
