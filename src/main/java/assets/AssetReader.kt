package assets

import android.content.Context

/**
 * Reads a file bundled in the app's assets as UTF-8 text.
 */
object AssetReader {
    @JvmStatic
    fun readText(context: Context, name: String): String =
        context.assets.open(name).bufferedReader().use { it.readText() }
}
