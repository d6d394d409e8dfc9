package app.vpn.fetch

import app.config3.AppTextEntity

/**
 * The local text repository (LocalTextRepository): the texts in the text database and the bundled
 * defaults. Each member runs on the repository's dispatcher.
 */
interface TextRepository {
    /** The stored texts; empty when none are stored or they cannot be read. */
    suspend fun getAll(): List<AppTextEntity>

    /** The bundled defaults (app_text.json). */
    suspend fun fetchTexts(): List<AppTextEntity>

    /** Deletes the stored texts and version. */
    suspend fun clear()
}
