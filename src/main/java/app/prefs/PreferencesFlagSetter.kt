/*
 * Runs a preferences transform and freezes its result.
 */
package app.prefs

internal class PreferencesFlagSetter(
    private val block: suspend (Preferences) -> Preferences
) {

    suspend fun invoke(scope: Preferences): Preferences {
        val result = block(scope)
        (result as MutablePreferences).frozen.set(true)
        return result
    }
}
