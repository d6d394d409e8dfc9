package app.vpn.fetch

import app.database.TextLocalSource

/**
 * Assumes dataSource is a TextLocalSource; any other type throws ClassCastException.
 */
suspend fun LocalTextRepository.connectLambda(){
   return (this.dataSource as TextLocalSource).clear()
}
