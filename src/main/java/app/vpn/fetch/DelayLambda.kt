package app.vpn.fetch

import app.database.ServerSource

/**
 * Stores valueOver as the text version.
 */
suspend fun DelayLambda(repo: LocalTextRepository, valueOver: Int) {
return (repo.dataSource as ServerSource).setVersion(valueOver)
}
