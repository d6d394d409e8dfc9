package app.config5

import app.json.JsonRecord

data class Server(
  private var host:String,
  private var port:Int
) {
  companion object

  fun toJson(): JsonRecord = JsonRecord().apply {
    addString("host",host)
    addNumber("port", port)
  }
}
