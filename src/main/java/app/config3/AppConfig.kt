package app.config3

import json.JsonBoolean
import json.ReportWebFragment

data class AppConfig(var name: String,
                     var type: String,
                     var value: Any?) {

    fun toJson(): String {
        val s = ReportWebFragment()
        s.putString("name", name)
        s.putString("type", type)

        // The cast is chosen by type, so value must match it: an INTEGER needs an Int and a
        // BOOLEAN a Boolean, else a ClassCastException is thrown.
        when (type) {
            "INTEGER" -> s.putNumber("value", value as Int)
            "BOOLEAN" -> s.putElement("value", JsonBoolean(value as Boolean))
            "SELECT" -> {
                val select = ReportWebFragment()
                select.putString("selected", value as String?)
                s.putElement("value", select)
            }
            else -> s.putString("value", value as String?)
        }

        return s.toString()
    }
}
