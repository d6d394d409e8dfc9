package app.vpn.fetch

import app.database.TextLocalSource

/**
 * Stores version as the text version.
 */
suspend fun LocalTextRepository.storeTextVersion(version: Int) {
return (this.dataSource as TextLocalSource).setVersion(version)
}
