/*
 * Holds one named, typed setting and renders it as a Gson JSON object string, with type deciding
 * how value is written.
 */
package app.config3

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

data class AppConfig(var name: String,
                     var type: String,
                     var value: Any?) {

    fun toJson(): String {
        val json = JsonObject()
        json.addProperty("name", name)
        json.addProperty("type", type)

        // For INTEGER or BOOLEAN, value must already be an Int or Boolean, or the cast throws.
        when (type) {
            "INTEGER" -> json.addProperty("value", value as Int)
            "BOOLEAN" -> json.add("value", JsonPrimitive(value as Boolean))
            "SELECT" -> {
                val select = JsonObject()
                select.addProperty("selected", value as String?)
                json.add("value", select)
            }
            else -> json.addProperty("value", value as String?)
        }

        return json.toString()
    }
}
