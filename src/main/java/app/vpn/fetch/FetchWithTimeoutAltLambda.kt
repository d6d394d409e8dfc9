package app.vpn.fetch

import app.config3.AppTextEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Same 30 tries, using the fetch of all texts.
 */
@Suppress("UNCHECKED_CAST")
suspend fun FetchWithTimeoutAltLambda(repo: PrefsModule, i: String): List<AppTextEntity> {
    return repo.retry(30) { suspendCoroutineUninterceptedOrReturn<Any?> { c -> GetAllTextsCall(repo, i, null).invoke(c) } } as List<AppTextEntity>
}
