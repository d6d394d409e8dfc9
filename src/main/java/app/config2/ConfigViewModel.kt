package app.config2

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.ProfileConfig
import app.mapper.ConfigMapper
import app.model.ConfigListDto
import app.repository.CacheHolder
import app.repository.RemoteConfigRepository
import app.state.ConfigStateProvider
import app.ui3.Event
import app.user.UserRepository
import kotlinx.coroutines.launch

/**
 * Exposes config lists, the shown config and one-shot UI events as LiveData; errors reach the UI
 * as message keys through errorEventLiveData.
 */
class ConfigViewModel(
    val localConfigRepository: CacheHolder,
    val remoteConfigRepository: RemoteConfigRepository,
    val userRepository: UserRepository
) : ViewModel(),
    ConfigStateProvider {

    private val hostsLiveData by lazy {
        MutableLiveData<ConfigListDto?>()
    }
    private val profilesLiveData by lazy {
        MutableLiveData<List<ConfigListDto>?>()
    }

    val hosts get() = hostsLiveData
    val profiles get() = profilesLiveData
    val closeEventLiveData = MutableLiveData<Event<Boolean?>>()
    val configCountLiveData = MutableLiveData<Int>()
    val configSelectionLiveData = MutableLiveData<Event<Boolean?>>()
    val loadingStateLiveData = MutableLiveData<Event<Boolean?>?>()
    val shareResultLiveData = MutableLiveData<Event<String?>?>()
    val resultCheckLiveData = MutableLiveData<Event<Boolean?>?>()
    val messageEventLiveData = MutableLiveData<Event<String>?>()
    val errorEventLiveData = MutableLiveData<Event<String>?>()
    val editConfigLiveData = MutableLiveData<Event<Parcelable?>?>()

    /**
     * Starts enabled; the load coroutine re-enables it after every attempt, whether it succeeded
     * or failed.
     */
    override val enabledState = MutableLiveData<Boolean?>(true)

    var selectedId: Int = 0
    var draftName: String? = null
    var draftSecret: String? = null

    fun activateConfig(configId: Int) {
        viewModelScope.launch {
            try {
                // The entity is re-read by id and written back before publishing, so the published
                // config matches what is stored.
                val selectedProfile = localConfigRepository.getSelectedEntity(configId)
                localConfigRepository.update(selectedProfile)
                publishProfile(selectedProfile)

                closeEventLiveData.value = Event(null)
                // Reassigning the same list makes observers redraw it, so the list shows the new
                // selection.
                profiles.value = profiles.value
                configSelectionLiveData.value = Event(null)
            } catch (error: Exception) {
                val errorMsg = error.message
                // Errors without a message are dropped and no event is raised.
                if (errorMsg != null) {
                    errorEventLiveData.value = Event(errorMsg)
                }
            }
        }
    }

    /**
     * A null profile leaves the shown host unchanged instead of clearing it.
     */
    fun publishProfile(profile: ProfileConfig?) {
        val target = hosts
        if (profile == null) {
            return
        }
        target.value = ConfigMapper.toDto(profile)
    }

    /**
     * Returns false when no config is selected, but raises no error in that case;
     * checkConfigSelected reports that.
     */
    suspend fun checkCredentials(): Boolean {
        var result = false
        val selectedProfile = localConfigRepository.getSelected()
        val userInfo = userRepository.getUser()
        if (selectedProfile != null) {
            val uiState = ConfigMapper.toDto(selectedProfile)
            when {
                // Only the first missing credential is reported, checked in the order username,
                // password, uuid.
                uiState.requiresUsername() && (userInfo.username.isNullOrEmpty()) -> {
                    errorEventLiveData.value = Event("LBL_USERNAME_INVALID")
                }

                uiState.requiresPassword() && (userInfo.password.isNullOrEmpty()) -> {
                    errorEventLiveData.value = Event("LBL_PASSWORD_INVALID")
                }

                uiState.requiresUuid() && (userInfo.uuid.isNullOrEmpty()) -> {
                    errorEventLiveData.value = Event("LBL_UUID_INVALID")
                }

                else -> {
                    result = true
                }
            }
        }
        return result
    }

    /**
     * A selected but inactive config also fails, with its own message key.
     */
    suspend fun checkConfigSelected(): Boolean {
        var result = true
        val selectedProfile = localConfigRepository.getSelected()
        if (selectedProfile == null) {
            errorEventLiveData.value = Event("LBL_CONFIG_NOT_SELECTED")
            result = false
        } else if (!selectedProfile.isActive) {
            errorEventLiveData.value = Event("LBL_CONFIG_NOT_ACTIVE")
            result = false
        }
        return result
    }
}
