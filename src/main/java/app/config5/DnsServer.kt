package app.config5

import app.json.JsonRecord

data class DnsServer(
  var dns1:String,
  var dns2:String
) {
  companion object

  fun toJson(): JsonRecord = JsonRecord().apply {
    addString("dns1",dns1)
    addString("dns2", dns2)
  }
}
