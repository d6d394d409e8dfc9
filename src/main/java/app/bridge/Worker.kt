package app.bridge

import app.model.ImportConfig

/**
 * Work that a caller runs once with execute() and can end with stop().
 */
interface Worker {
    /**
     * Runs the work (the account request) and returns its result; suspends until it is done.
     */
    suspend fun execute(): ImportConfig

    fun stop()
}
