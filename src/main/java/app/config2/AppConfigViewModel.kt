package app.config2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfigService
import app.config3.AppConfigList
import app.di2.ServiceProvider
import app.lifecycle.ConfigStateProvider
import config.AppConfig
import config.ConfigEntry
import app.ui3.Event
import app.vpn.LocalAppConfigRepository
import kotlinx.coroutines.launch

class AppConfigViewModel(
    val localRepository: LocalAppConfigRepository,
    val remoteRepository: AppConfigService
) : ViewModel(), ConfigStateProvider {
    /**
     * Each pair of properties names the same LiveData object, so either name can be written.
     */
    val mutableConfigList: MutableLiveData<AppConfig> get() = configList2
    val configList get() = mutableConfigList
    val mutableUsername = MutableLiveData<Event<Any?>>()
    @JvmField
    val username = mutableUsername
    val mutableUuid = MutableLiveData<Event<Any?>>()
    @JvmField
    val uuid = mutableUuid
    @JvmField
    val mutablePassword = MutableLiveData<Event<Any?>>()
    @JvmField
    val password = mutablePassword
    val mutableStatus = MutableLiveData<String>()
    val status = mutableStatus
    val mutableError = MutableLiveData<String>()
    val error = mutableError
    val mutableSaved = MutableLiveData<Boolean>()
    val saved = mutableSaved
    val mutableResult = MutableLiveData<String>()
    val result = mutableResult
    val mutableMessage = MutableLiveData<Event<String>>()
    val message = mutableMessage
    val mutableEvent = MutableLiveData<Event<String>>()
    val event = mutableEvent

    /**
     * One-shot requests from the main screen: the battery-optimisation exemption, the APN
     * settings, the RadioInfo screen and a web page (content: its URL, or null for the configured
     * one).
     */
    val batteryRequest = MutableLiveData<Event<Any?>>()
    val apnRequest = MutableLiveData<Event<Any?>>()
    val radioInfoRequest = MutableLiveData<Event<Any?>>()
    val webPageRequest = MutableLiveData<Event<String?>>()

    /**
     * Shows the clean-app dialog; its confirmation posts [username].
     */
    @JvmField
    val cleanAppEvent = MutableLiveData<Event<Any?>>()
    /**
     * ServiceProvider runs once, on first access to configList2, and its LiveData is kept from
     * then on.
     */
    val lazyConfigList = lazy(ServiceProvider(14, this))
    /**
     * Starts as true.
     */
    val loading = MutableLiveData(true)

    override fun liveData() = loading

    @Suppress("UNCHECKED_CAST")
    val configList2: MutableLiveData<AppConfig>
        get() = lazyConfigList.value as MutableLiveData<AppConfig>

    /**
     * Checks the backend's app-config version for [userId] and reloads the config when it
     * changed; [loading] is true again when the check ends.
     */
    fun syncAppConfig(userId: String) {
        viewModelScope.launch { ConfigSyncJob(this@AppConfigViewModel, userId)() }
    }

    /**
     * Exceptions from loading or storing propagate, and neither LiveData is updated when one is
     * thrown.
     */
    suspend fun fetchAndStoreConfig(configName: String) {
        val config: AppConfigList = remoteRepository.loadAppConfigList(configName)
        // The list is stored locally before observers are told about it.
        localRepository.applyAppConfig(config)
        val liveData = configList2
        val configData = AppConfig()
        config.configList.forEach { entry ->
            configData.entries.add(ConfigEntry(entry.name, entry.type, entry.value))
        }
        // Observers of configList2 get the new config, then a one-time "LBL_CONFIG_UPDATED"
        // message event.
        liveData.value = configData
        mutableMessage.value = Event("LBL_CONFIG_UPDATED")
    }
}
