package app.vpn.fetch

import app.database.TextLocalSource

/**
 * Assumes dataSource is a TextLocalSource; any other type throws ClassCastException.
 */
suspend fun LocalTextRepository.clearStoredTexts(){
   return (this.dataSource as TextLocalSource).clear()
}
