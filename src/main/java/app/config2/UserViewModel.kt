package app.config2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.ViewModelCreator
import app.user.UserRepository
import kotlinx.coroutines.launch

class UserViewModel(
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * The lazies are read right below during construction, so none of them is actually deferred.
     */
    val usernameLazy = lazy(ViewModelCreator(this, 1))
    val passwordLazy = lazy(ViewModelCreator(this, 0))
    /**
     * Public so SaveUuidJob can write the saved uuid into it.
     */
    val uuidLazy = lazy(ViewModelCreator(this, 2))

    /**
     * The stored username, password and V2Ray uuid, as the credentials form shows them.
     */
    val username: MutableLiveData<String> = usernameLazy.value
    val password: MutableLiveData<String> = passwordLazy.value
    val uuid: MutableLiveData<String> = uuidLazy.value

    /**
     * Save the form's input (spaces removed) and publish the saved value.
     */
    fun saveUsername(text: String) {
        viewModelScope.launch { UsernameSaver(this@UserViewModel, text)() }
    }

    fun savePassword(text: String) {
        viewModelScope.launch { PasswordSaver(this@UserViewModel, text)() }
    }

    fun saveUuid(text: String) {
        viewModelScope.launch { SaveUuidJob(this@UserViewModel, text) }
    }
}
