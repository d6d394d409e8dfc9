package app.vpn.fetch

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Tries the fetch up to 30 times (AppUtils.retry); each try has a 30 s deadline.
 */
suspend fun RemoteTextRepository.fetchTextVersion(locale: String): Int {
    return this.retry(30) { suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> GetVersionCall(this, locale, null).invoke(continuation) } } as Int
}
