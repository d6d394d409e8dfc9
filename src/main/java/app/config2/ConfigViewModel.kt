/*
 * Holds the config screen's state as LiveData and runs repository work in viewModelScope. The
 * local repository owns the stored configs and the current selection. Methods read the selection
 * from it and push mapped DTOs into selectedConfig and profiles. Before connecting,
 * checkConfigSelected and then checkCredentials must pass, and each reports its failure through
 * errorEventLiveData. One-shot UI signals are wrapped in Event, while enabledState is plain state
 * read through ConfigStateProvider.
 */
package app.config2

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.ProfileConfig
import app.mapper.ConfigMapper
import app.model.ConfigListDto
import app.repository.LocalConfigRepository
import app.repository.RemoteConfigRepository
import app.lifecycle.ConfigStateProvider
import app.ui3.Event
import app.user.UserRepository
import app.vpn.VpnStarter
import kotlinx.coroutines.launch

class ConfigViewModel(
    val localConfigRepository: LocalConfigRepository,
    val remoteConfigRepository: RemoteConfigRepository,
    val userRepository: UserRepository
) : ViewModel(),
    ConfigStateProvider {

    /**
     * Both are built on first access; selectedConfig and profiles return these same instances
     * every time.
     */
    private val selectedConfigLiveData by lazy {
        ConfigViewModelCreator(this, 1).invoke()
    }
    private val profilesLiveData by lazy {
        ConfigViewModelCreator(this, 0).invoke()
    }

    val selectedConfig get() = selectedConfigLiveData
    val profiles get() = profilesLiveData
    @JvmField
    val closeEvent = MutableLiveData<Event<Boolean?>>()
    val configCountLiveData = MutableLiveData<Int>()
    val configSelectionLiveData = MutableLiveData<Event<Boolean?>>()
    @JvmField
    val loadingState = MutableLiveData<Event<Boolean?>?>()
    val shareResultLiveData = MutableLiveData<Event<String?>?>()
    val resultCheckLiveData = MutableLiveData<Event<Boolean?>?>()
    @JvmField
    val messageEventLiveData = MutableLiveData<Event<String>?>()
    @JvmField
    val errorEventLiveData = MutableLiveData<Event<String>?>()
    val editConfigLiveData = MutableLiveData<Event<Parcelable?>?>()

    @JvmField
    val enabledState = MutableLiveData<Boolean?>(true)

    override fun liveData() = enabledState

    /**
     * One-shot events: show the config list (showConfigListEvent), open a URL through the selected
     * config (openUrlEvent, content: the URL), stop the tunnel (stopEvent) and a vpn:// link to
     * import (importLink, content: the link).
     */
    @JvmField
    val showConfigListEvent = MutableLiveData<Event<Any?>>()
    @JvmField
    val openUrlEvent = MutableLiveData<Event<String>>()
    @JvmField
    val stopEvent = MutableLiveData<Event<Any?>>()
    @JvmField
    val importLink = MutableLiveData<Event<String>>()

    /**
     * The server's config-list version, its release notes and details, as the last version check
     * read them.
     */
    @JvmField
    var remoteConfigVersion: Int = 0
    @JvmField
    var remoteConfigVersionNotes: String? = null
    @JvmField
    var remoteConfigDetails: String? = null

    /**
     * Checks the server's config-list version for [userId]; closeEvent fires when it differs from
     * the stored one, and [enabledState] is true again when the check ends.
     */
    fun checkConfigVersion(userId: String) {
        // The job is launched without waiting, so this returns before the check has run.
        viewModelScope.launch { SyncTextsJob(this@ConfigViewModel, userId) }
    }

    /**
     * Offers [link] (a vpn:// config link, or null when there is none) for import.
     */
    fun onImportLink(link: String?) {
        if (link != null) {
            importLink.value = Event(link)
        }
    }

    /**
     * Connects with the selected config once VPN consent is given: after the selection and
     * credential checks (which raise their own error events) the user's credentials fill the
     * ones the config lacks, and the tunnel starts.
     */
    fun connect(context: Context) {
        // The coroutine captures only the application context, not the context passed in.
        val appContext = context.applicationContext
        viewModelScope.launch {
            try {
                // checkCredentials runs only after the selection check passes, so a failed attempt
                // raises at most one error event.
                if (!checkConfigSelected() || !checkCredentials()) {
                    return@launch
                }
                // The selection is read again; a null here ends the attempt without any event.
                val profile = localConfigRepository.getSelected() ?: return@launch
                val user = userRepository.getUser()
                val auth = profile.auth
                // Only credentials missing from the config are filled from the user, so a config
                // with a username and an empty password keeps its username and takes the user's
                // password. These values reach startVpn through toJson; no update call is made
                // here.
                if (auth.username.isNullOrEmpty()) {
                    auth.username = user.username
                }
                if (auth.password.isNullOrEmpty()) {
                    auth.password = user.password
                }
                if (auth.v2rayUUID.isNullOrEmpty()) {
                    auth.v2rayUUID = user.uuid
                }
                VpnStarter.startVpn(appContext, profile.mode, profile.toJson())
            } catch (error: Exception) {
                // Any exception, including one from startVpn, becomes an error event; a null
                // message gives an empty string.
                errorEventLiveData.value = Event(error.message.orEmpty())
            }
        }
    }

    fun activateConfig(configId: Int) {
        viewModelScope.launch {
            try {
                // The entity for configId is stored as the selection through update, then
                // published to selectedConfig.
                val selectedProfile = localConfigRepository.getSelectedEntity(configId)
                localConfigRepository.update(selectedProfile)
                publishProfile(selectedProfile)

                loadingState.value = Event(null)
                // Setting the same list again makes LiveData notify the observers of profiles, so
                // they redraw with the new selection.
                profiles.value = profiles.value
                configSelectionLiveData.value = Event(null)
            } catch (error: Exception) {
                val errorMsg = error.message
                if (errorMsg != null) {
                    errorEventLiveData.value = Event(errorMsg)
                }
            }
        }
    }

    fun publishProfile(profile: ProfileConfig?) {
        val target = selectedConfig
        // A null profile leaves the current value of selectedConfig unchanged.
        if (profile == null) {
            return
        }
        target.value = ConfigMapper.toDto(profile)
    }

    /**
     * Checks that the user's stored values supply each credential the selected config's DTO
     * requires. The checks run username, then password, then uuid, and only the first gap is
     * reported: with username and password both required and missing, only LBL_USERNAME_INVALID
     * fires. With no selected config it returns false without an event.
     */
    suspend fun checkCredentials(): Boolean {
        var result = false
        val selectedProfile = localConfigRepository.getSelected()
        val userInfo = userRepository.getUser()
        if (selectedProfile != null) {
            val uiState = ConfigMapper.toDto(selectedProfile)
            when {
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
     * Returns true only for a selected, active config; otherwise it raises one error event saying
     * whether nothing is selected or the selection is inactive.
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
