package app.config2

internal class UuidFetcher(
    private val repository: UserViewModel
) {
    suspend operator fun invoke(): String {
        // A null uuid comes back as an empty string.
        return repository.userRepository.getUser().uuid.orEmpty()
    }
}
