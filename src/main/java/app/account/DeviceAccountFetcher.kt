package app.account

import app.bridge.Worker
import jsonutil.JsonValues
import app.model.ImportConfig
import app.network.Connection
import app.network.checkRequest
import com.google.gson.JsonParser
import kotlin.coroutines.cancellation.CancellationException

// The worker object that requests a device's account details from a server.
class DeviceAccountFetcher(
    private val httpConnection: Connection,
    private val endpointUrl: String,
    private val accountName: String,
    private val deviceId: String?
) : Worker {

    override suspend fun execute(): ImportConfig {
        return try {
            // Perform the account request logic
            requestAccount()
        } catch (e: CancellationException) {
            // A cancelled request stays a cancellation, not a load failure.
            throw e
        } catch (e: Exception) {
            // Parse errors, network errors and a null expiration_days all surface as this same
            // message.
            throw RuntimeException("Não foi possível carregar os dados, verifique seu servidor...")
        }
    }

    override fun stop() {
        httpConnection.stop = true
        // Cancel the running request, if any
        httpConnection.call?.cancel()
    }

    /**
     * A null deviceId is written literally, giving deviceId=null in the query.
     */
    private suspend fun requestAccount(): ImportConfig {
        // The device identification is passed as a query parameter
        val url = "$endpointUrl/check/$accountName?deviceId=$deviceId"

        // Perform the request
        httpConnection.stop = false
        // The response is cast to String, so any other type fails and is reported as the generic
        // error.
        val response = httpConnection.send(Connection.checkRequest(httpConnection, url))

        // Parse the response
        val responseJson = JsonParser.parseString(response as String).asJsonObject

        // Map the response data to an ImportConfig object
        return ImportConfig(
            username = responseJson["username"].asString,
            connections = responseJson["count_connections"].asInt,
            maxConnections = responseJson["limit_connections"].asInt,
            expirationDate = JsonValues.getStringOrNull(responseJson["expiration_date"]) ?: "null",
            expirationDays = JsonValues.getStringOrNull(responseJson["expiration_days"])?.toInt() ?: -1
        )
    }
}
