package app.vpn.fetch

import app.database.ServerSource

// Returns an empty list when reading fails.
suspend fun LocalTextRepository.readServersLambda(): List<MessageSource.MessageEntity> {
    // Any exception, including a failed cast, yields an empty list.
    try {
       return (this.dataSource as ServerSource).readServers()
    } catch (e: Exception) {
        return emptyList()
    }
}
