/*
 * Returns the repository user's username, or an empty string when it is null.
 */
package app.config2

internal class UsernameFetcher(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(): String {
        return viewModel.userRepository.getUser().username.orEmpty()
    }
}
