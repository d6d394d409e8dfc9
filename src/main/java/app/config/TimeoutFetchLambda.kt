package app.config

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class TimeoutFetchLambda(
    private val manager: AppConfigService,
    private val key: String
) {
    suspend fun run(): Int {
        val call = GetVersionCall(manager, key, null)
        // The version fetch is tried up to 30 times; each try has a 30 s deadline.
        return manager.retry(30) { suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> call.invoke(continuation) } } as Int
    }
}
