package app.config5

import com.google.gson.JsonObject
import com.google.gson.JsonParser

data class Server(
  private var host:String,
  private var port:Int
) {
  companion object {
    fun fromJson(json: String): Server {
      val o = JsonParser.parseString(json).asJsonObject
      return Server(o.get("host").asString, o.get("port").asInt)
    }
  }

  fun toJson(): JsonObject = JsonObject().apply {
    addProperty("host",host)
    addProperty("port", port)
  }
}
