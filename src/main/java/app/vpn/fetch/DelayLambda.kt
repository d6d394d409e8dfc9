package app.vpn.fetch

import app.database.ServerSource

/**
 * Stores version as the text version.
 */
suspend fun LocalTextRepository.storeTextVersion(version: Int) {
return (this.dataSource as ServerSource).setVersion(version)
}
