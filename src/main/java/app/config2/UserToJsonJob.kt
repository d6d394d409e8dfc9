/*
 * Returns the selected config as JSON, or null when none is selected.
 */
package app.config2

suspend fun UserToJsonJob(owner: ConfigViewModel): String? {
    return owner.localConfigRepository.getSelected()?.toJson()
}
