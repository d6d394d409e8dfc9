package app.config2

internal class UsernameSaver(
    private val repository: UserViewModel,
    private val username: String
) {
    suspend operator fun invoke() {
        try {
            val user = repository.userRepository.getUser()
            // Every space is removed before saving, so "a b" is stored as "ab".
            user.username = username.replace(" ", "", false)
            repository.userRepository.saveUser(user)
            // Observers get the saved, space-free value.
            repository.usernameLazy.value.value = user.username
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
