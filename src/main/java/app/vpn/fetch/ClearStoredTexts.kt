package app.vpn.fetch

import app.database.ServerSource

/**
 * Assumes dataSource is a ServerSource; any other type throws ClassCastException.
 */
suspend fun LocalTextRepository.clearStoredTexts(){
   return (this.dataSource as ServerSource).clear()
}
