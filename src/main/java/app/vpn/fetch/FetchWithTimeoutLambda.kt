package app.vpn.fetch

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Tries the fetch up to 30 times (AppUtils.retry); each try has a 30 s deadline.
 */
suspend fun PrefsModule.fetchWithTimeoutLambda(i: String): Int {
    return this.retry(30) { suspendCoroutineUninterceptedOrReturn<Any?> { c -> GetVersionCall(this, i, null).invoke(c) } } as Int
}
