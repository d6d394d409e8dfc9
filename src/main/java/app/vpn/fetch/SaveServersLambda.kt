package app.vpn.fetch

import app.config3.AppTextEntity
import app.database.ServerSource

/**
 * Assumes dataSource is a ServerSource; any other type throws ClassCastException.
 */
suspend fun LocalTextRepository.saveTexts(list: List<AppTextEntity?>?){
   return (this.dataSource as ServerSource).saveAll(list)
}
