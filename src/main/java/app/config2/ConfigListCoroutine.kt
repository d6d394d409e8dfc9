/*
 * Returns the locally stored texts converted by ConfigTexts, fetching them only when the local
 * store returns null.
 */
package app.config2

import config.ConfigTexts

internal suspend fun VpnViewModel.configListCoroutine(): Any? {
    val converter = ConfigTexts
    val cached = localTextRepository.getAll()
    if (cached != null) {
        return converter.fromEntities(cached)
    }
    val fetched = localTextRepository.fetchTexts() ?: emptyList()
    return converter.fromEntities(fetched)
}
