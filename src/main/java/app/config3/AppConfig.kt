package app.config3

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

data class AppConfig(var name: String,
                     var type: String,
                     var value: Any?) {

    fun toJson(): String {
        val s = JsonObject()
        s.addProperty("name", name)
        s.addProperty("type", type)

        // The cast is chosen by type, so value must match it: an INTEGER needs an Int and a
        // BOOLEAN a Boolean, else a ClassCastException is thrown.
        when (type) {
            "INTEGER" -> s.addProperty("value", value as Int)
            "BOOLEAN" -> s.add("value", JsonPrimitive(value as Boolean))
            "SELECT" -> {
                val select = JsonObject()
                select.addProperty("selected", value as String?)
                s.add("value", select)
            }
            else -> s.addProperty("value", value as String?)
        }

        return s.toString()
    }
}
