package app.model

import java.util.Locale

/** The account status the check-user server returns. */
data class ImportConfig(
    val username: String,
    val connections: Int,
    val maxConnections: Int,
    val expirationDate: String,
    val expirationDays: Int
) {
    /**
     * Fills the check-user message: %1$s username, %2$s connections in use, %3$s connection limit,
     * %4$s expiration date, %5$s days left.
     */
    fun format(template: String): String =
        String.format(Locale.ROOT, template, username, connections, maxConnections, expirationDate, expirationDays)
}
