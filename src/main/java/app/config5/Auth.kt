/*
 * Holds a username, password and v2ray UUID and converts them to and from a Gson JSON object,
 * where toJson writes the same three keys that fromJson reads.
 */
package app.config5

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jsonutil.JsonValues

data class Auth(
  var username:String?,
  var password:String?,
  var v2rayUUID:String?
) {

  companion object {
    // Reads the keys toJson writes; a missing or null key gives null.
    fun fromJson(json: String): Auth {
      val jsonObject = JsonParser.parseString(json).asJsonObject
      return Auth(JsonValues.getStringOrNull(jsonObject.get("username")), JsonValues.getStringOrNull(jsonObject.get("password")), JsonValues.getStringOrNull(jsonObject.get("v2ray_uuid")))
    }
  }

  fun toJson(): JsonObject = JsonObject().apply {
    // A null field is written as JSON null, not left out, so all three keys are always present.
    addProperty("username",username)
    addProperty("password", password)
    addProperty("v2ray_uuid", v2rayUUID)
  }
}
