/*
 * Copies preferences into a fresh MutablePreferences, lets the block edit that copy, and returns
 * it.
 */
package app.prefs

import java.util.Collections
import java.util.LinkedHashMap

internal class PreferencesSnapshot(
    private val block: suspend (MutablePreferences) -> Unit
) {

    suspend fun invoke(prefs: Preferences): MutablePreferences {
        val map = Collections.unmodifiableMap((prefs as MutablePreferences).map)
        // Edits land in a new LinkedHashMap in the same key order, leaving the input's map
        // unchanged.
        val copy = MutablePreferences(LinkedHashMap(map), false)
        block(copy)
        return copy
    }
}
