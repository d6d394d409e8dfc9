package app.vpn.fetch

import app.config3.AppTextEntity
import app.database.ServerSource

/**
 * Assumes dataSource is a ServerSource; any other type throws ClassCastException.
 */
suspend fun SaveServersLambda(repo: LocalTextRepository, list: List<AppTextEntity?>?){
   return (repo.dataSource as ServerSource).saveAll(list)
}
