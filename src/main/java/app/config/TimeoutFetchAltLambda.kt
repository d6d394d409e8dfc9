package app.config

import app.config3.AppConfigList
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class TimeoutFetchAltLambda(
    private val manager: AppConfigService,
    private val key: String
) {
    suspend fun run(): AppConfigList {
        val call = GetAllConfigsCall(manager, key, null)
        // The fetch of all configs is tried up to 30 times; each try has a 30 s deadline.
        return manager.retry(30) { suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> call.invoke(continuation) } } as AppConfigList
    }
}
