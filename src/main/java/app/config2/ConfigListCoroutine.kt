package app.config2

import app.model.ConfigListSupport

internal suspend fun VpnViewModel.configListCoroutine(): Any? {
    val converter = ConfigListSupport.listAdapter
    val cached = localTextRepository.readCached()
    // A cached value wins and fetch is not called; a null fetch result is converted as an empty
    // list.
    if (cached != null) {
        return converter.y(cached)
    }
    val fetched = localTextRepository.fetch() ?: emptyList()
    return converter.y(fetched)
}
