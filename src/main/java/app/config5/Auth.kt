package app.config5

import app.json.JsonRecord

data class Auth(
  var username:String?,
  var password:String?,
  var v2rayUUID:String?
) {

  companion object

  fun toJson(): JsonRecord = JsonRecord().apply {
    addString("username",username)
    addString("password", password)
    addString("v2ray_uuid", v2rayUUID)
  }
}
