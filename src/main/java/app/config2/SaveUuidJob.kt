/*
 * Saves the label with all spaces removed as the user's uuid, so "ab cd" becomes "abcd", then
 * publishes it; errors are only printed.
 */
package app.config2

suspend fun SaveUuidJob(owner: UserViewModel, label: String) {
    try {
        val user = owner.userRepository.getUser()
        user.uuid = label.replace(" ", "")
        owner.userRepository.saveUser(user)
        owner.uuidLazy.value.value = user.uuid
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
