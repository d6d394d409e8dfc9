package app.config2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config2.ViewModelCreator

class UserViewModel(
    val userRepository: UserRepository
) : ViewModel() {

    /**
     * The lazies are read right below during construction, so none of them is actually deferred.
     */
    private val labelLazy = lazy { ViewModelCreator.createLiveData("", this) }
    private val textLazy = lazy { ViewModelCreator.createLiveData("", this) }
    /**
     * Public so SaveUserJob can write the saved uuid into it.
     */
    val statusLazy = lazy { ViewModelCreator.createLiveData("", this) }

    private val labelData: MutableLiveData<String> = labelLazy.value
    private val textData: MutableLiveData<String> = textLazy.value
    private val statusData: MutableLiveData<String> = statusLazy.value
}
