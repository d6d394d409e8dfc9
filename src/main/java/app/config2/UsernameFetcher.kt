package app.config2

internal class UsernameFetcher(
    private val repository: UserViewModel
) {
    suspend operator fun invoke(): String {
        // A null username comes back as an empty string.
        return repository.userRepository.getUser().username.orEmpty()
    }
}
