/*
 * Holds a host and port and converts them to and from a JSON object with the keys host and port.
 */
package app.config5

import com.google.gson.JsonObject
import com.google.gson.JsonParser

data class Server(
  private var host:String,
  private var port:Int
) {
  companion object {
    fun fromJson(json: String): Server {
      val jsonObject = JsonParser.parseString(json).asJsonObject
      // Both keys are required, and port is read as an int; a missing key makes fromJson throw.
      return Server(jsonObject.get("host").asString, jsonObject.get("port").asInt)
    }
  }

  fun toJson(): JsonObject = JsonObject().apply {
    addProperty("host",host)
    addProperty("port", port)
  }
}
