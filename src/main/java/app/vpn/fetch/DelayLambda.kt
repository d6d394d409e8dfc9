package app.vpn.fetch

import app.database.TextLocalSource

/**
 * Stores valueOver as the text version despite the name.
 */
suspend fun LocalTextRepository.delayLambda(valueOver: Int) {
return (this.dataSource as TextLocalSource).setVersion(valueOver)
}
