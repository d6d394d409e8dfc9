package app.vpn.fetch

import app.config3.AppTextEntity
import app.database.TextLocalSource

/**
 * Assumes dataSource is a TextLocalSource; any other type throws ClassCastException.
 */
suspend fun LocalTextRepository.saveTexts(list: List<AppTextEntity?>?){
   return (this.dataSource as TextLocalSource).saveAll(list)
}
