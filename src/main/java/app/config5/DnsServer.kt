/*
 * Holds two DNS server strings and converts them to and from a JSON object with the keys dns1 and
 * dns2.
 */
package app.config5

import com.google.gson.JsonObject
import com.google.gson.JsonParser

data class DnsServer(
  var dns1:String,
  var dns2:String
) {
  companion object {
    fun fromJson(json: String): DnsServer {
      val jsonObject = JsonParser.parseString(json).asJsonObject
      // Both keys are required; a missing or null key makes fromJson throw instead of giving a
      // default.
      return DnsServer(jsonObject.get("dns1").asString, jsonObject.get("dns2").asString)
    }
  }

  fun toJson(): JsonObject = JsonObject().apply {
    addProperty("dns1",dns1)
    addProperty("dns2", dns2)
  }
}
