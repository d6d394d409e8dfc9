package app.vpn.fetch

/**
 * Same 30-unit cap, using the alternate fetch.
 */
suspend fun HostFragmentRef.fetchWithTimeoutAltLambda(i: String): Any? {
    return this.runWithTimeout(30) { timeoutFetchAltLambda(i) }
}
