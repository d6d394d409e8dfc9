package app.account

import app.bridge.Worker
import app.model.ImportConfig
import app.network.Connection
import app.network.jsonRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.URI
import kotlin.coroutines.cancellation.CancellationException

// The worker object that requests a user's account details from a server.
class UserAccountFetcher(
    private val httpConnection: Connection,
    private val endpointUrl: String,
    private val accountName: String
) : Worker {
    override suspend fun execute(): ImportConfig {
        return try {
            // Perform the account request logic
            requestAccount()
        } catch (e: CancellationException) {
            // A cancelled request stays a cancellation, not a load failure.
            throw e
        } catch (e: Exception) {
            // Any other failure, including missing JSON fields, becomes one RuntimeException, and
            // the cause is dropped.
            throw RuntimeException("Não foi possível carregar os dados, verifique seu servidor...")
        }
    }

    override fun stop() {
        // Setting stop before cancelling marks the connection as stopped even when no call is
        // active.
        httpConnection.stop = true
        // Cancel the running request, if any
        httpConnection.call?.cancel()
    }

    /**
     * Response keys here differ from the device endpoint: count_connection and limiter_user.
     */
    private suspend fun requestAccount(): ImportConfig {
        // Create the request body
        val requestData = "{\"user\": ${Gson().toJson(accountName)}}"

        val uri = URI.create(endpointUrl)
        // Use the port given by the URL, or the scheme's default (443 for https, else 80)
        val port = if (uri.port != -1) uri.port else if (uri.scheme == "https") 443 else 80
        // Build the URL string up to the path, dismissing the query parameters if given
        val url = "${uri.scheme}://${uri.host}:$port${uri.path}"

        // Perform the request
        httpConnection.stop = false
        // The stop flag is cleared right before sending, so an earlier stop does not block this
        // request.
        val response = httpConnection.send(Connection.jsonRequest(httpConnection, requestData, url))

        // Parse the response
        val responseJson = Gson().fromJson(response as String, JsonObject::class.java)

        // Map the response data to an ImportConfig object
        return ImportConfig(
            username = responseJson["username"].asString,
            connections = responseJson["count_connection"].asInt,
            maxConnections = responseJson["limiter_user"].asInt,
            expirationDate = responseJson["expiration_date"].asString,
            expirationDays = responseJson["expiration_days"].asInt
        )
    }
}
