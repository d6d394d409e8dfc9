package app.network

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One HTTP exchange at a time for the account checks; stop() of a worker sets [stop] and cancels
 * [call].
 */
class Connection(private val client: OkHttpClient = OkHttpClient()) {
    @Volatile
    var stop = false

    @Volatile
    var call: Call? = null

    /** Sends the request off the main thread and returns the response body as a String. */
    suspend fun send(request: Request): Any = withContext(Dispatchers.IO) {
        // Checked before the call is made, so a stop() that came first skips the request; a later
        // stop relies on cancelling call.
        if (stop) throw IOException("Canceled")
        val newCall = client.newCall(request)
        call = newCall
        // use closes the response, also when the status check throws.
        newCall.execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            // A successful response with no body yields an empty string.
            response.body?.string() ?: ""
        }
    }

    companion object
}

/** A GET of url. */
fun Connection.Companion.checkRequest(connection: Connection, url: String): Request =
    Request.Builder().url(url).get().build()

/** A POST of the JSON body to url. */
fun Connection.Companion.jsonRequest(connection: Connection, body: String, url: String): Request =
    Request.Builder().url(url).post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
