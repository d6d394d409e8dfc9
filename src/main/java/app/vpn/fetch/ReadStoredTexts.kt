package app.vpn.fetch

import app.config3.AppTextEntity
import app.database.ServerSource

// Returns an empty list when reading fails.
suspend fun LocalTextRepository.readStoredTexts(): List<AppTextEntity> {
    // Any exception, including a failed cast, yields an empty list.
    try {
       return (this.dataSource as ServerSource).getAll()
    } catch (e: Exception) {
        return emptyList()
    }
}
