package app.config

class TimeoutFetchLambda(
    private val manager: AppConfigService,
    private val key: String
) {
    suspend fun run(): Any? {
        val call = GetVersionCall(manager, key)
        // The version fetch is bounded by a timeout of 30.
        return manager.withTimeout(30, call)
    }
}
