/*
 * Saves the username, with every space removed, on the repository's user and sets it on
 * usernameLazy's value; any failure is only printed.
 */
package app.config2

internal class UsernameSaver(
    private val viewModel: UserViewModel,
    private val username: String
) {
    suspend operator fun invoke() {
        try {
            val user = viewModel.userRepository.getUser()
            user.username = username.replace(" ", "", false)
            viewModel.userRepository.saveUser(user)
            viewModel.usernameLazy.value.value = user.username
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
