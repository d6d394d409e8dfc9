package app.vpn.fetch

/**
 * Caps the fetch at 30 in runWithTimeout's units.
 */
suspend fun HostFragmentRef.fetchWithTimeoutLambda(i: String): Any? {
    return this.runWithTimeout(30) { timeoutFetchLambda(i) }
}
