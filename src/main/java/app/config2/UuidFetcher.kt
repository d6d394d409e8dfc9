/*
 * Returns the repository user's uuid, or an empty string when it is null.
 */
package app.config2

internal class UuidFetcher(
    private val viewModel: UserViewModel
) {
    suspend operator fun invoke(): String {
        return viewModel.userRepository.getUser().uuid.orEmpty()
    }
}
