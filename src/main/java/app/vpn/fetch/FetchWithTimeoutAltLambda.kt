package app.vpn.fetch

import app.config3.AppTextEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Same 30 tries (AppUtils.retry), using the fetch of all texts.
 */
@Suppress("UNCHECKED_CAST")
suspend fun RemoteTextRepository.fetchAllTexts(locale: String): List<AppTextEntity> {
    return this.retry(30) { suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> GetAllTextsCall(this, locale, null).invoke(continuation) } } as List<AppTextEntity>
}
