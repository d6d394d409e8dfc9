package app.vpn.fetch

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Tries the version fetch up to 30 times (AppUtils.retry); each try has a 30 s deadline.
 */
suspend fun FetchWithTimeoutLambda(repo: PrefsModule, i: String): Int {
    return repo.retry(30) { suspendCoroutineUninterceptedOrReturn<Any?> { c -> GetVersionCall(repo, i, null).invoke(c) } } as Int
}
