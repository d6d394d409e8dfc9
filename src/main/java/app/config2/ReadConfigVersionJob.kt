/*
 * Reads the stored config version on the local repository's dispatcher and returns it untyped.
 */
package app.config2

import app.sync.readConfigVersion
import kotlinx.coroutines.withContext

suspend fun ReadConfigVersionJob(owner: ConfigViewModel): Any =
    withContext(owner.localConfigRepository.dispatcher) {
        readConfigVersion(owner.localConfigRepository)
    }
