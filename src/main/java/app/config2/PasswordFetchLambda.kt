/*
 * Reads the user repository's stored password, returning empty text when null.
 */
package app.config2

suspend fun UserViewModel.passwordFetchLambda(): String {

    val entity = userRepository.getUser()
    val password = entity.password ?: ""
    return password
}
