/*
 * A mutable user record whose username, password and uuid all default to null.
 */
package app.config3

data class UserEntity(var username: String? = null,
                      var password: String? = null,
                      var uuid: String? = null)
