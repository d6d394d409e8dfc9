/*
 * Saves the password, with every space removed, on the repository's user and sets it on
 * passwordLazy's value; any failure is only printed.
 */
package app.config2

internal class PasswordSaver(
    private val viewModel: UserViewModel,
    private val password: String
) {
    suspend operator fun invoke() {
        try {
            val user = viewModel.userRepository.getUser()
            user.password = password.replace(" ", "", false)
            viewModel.userRepository.saveUser(user)
            viewModel.passwordLazy.value.value = user.password
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
