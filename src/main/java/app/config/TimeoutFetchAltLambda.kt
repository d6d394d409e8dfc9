package app.config

class TimeoutFetchAltLambda(
    private val manager: AppConfigService,
    private val key: String
) {
    suspend fun run(): Any? {
        val call = GetAllConfigsCall(manager, key)
        // The fetch of all configs is bounded by a timeout of 30.
        return manager.withTimeout(30, call)
    }
}
