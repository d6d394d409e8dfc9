package app.vpn.fetch

import app.config3.AppTextEntity
import app.database.TextLocalSource

// Returns an empty list when reading fails.
suspend fun LocalTextRepository.readStoredTexts(): List<AppTextEntity> {
    // Any exception, including a failed cast, yields an empty list.
    try {
       return (this.dataSource as TextLocalSource).getAll()
    } catch (e: Exception) {
        return emptyList()
    }
}
