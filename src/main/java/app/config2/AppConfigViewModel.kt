package app.config2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AppConfigService
import app.config3.AppConfigList
import app.di2.ServiceProvider
import app.state.ConfigStateProvider
import app.ui3.Event
import app.vpn.VpnManager

class AppConfigViewModel(
    val localRepository: VpnManager,
    val remoteRepository: AppConfigService
) : ViewModel(), ConfigStateProvider {
    /**
     * Each pair of properties names the same LiveData object, so either name can be written.
     */
    val mutableConfigList = MutableLiveData<app.config.AppConfig>()
    val configList = mutableConfigList
    val mutableUsername = MutableLiveData<String>()
    val username = mutableUsername
    val mutableUuid = MutableLiveData<String>()
    val uuid = mutableUuid
    val mutablePassword = MutableLiveData<String>()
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
     * ServiceProvider runs once, on first access to configList2, and its LiveData is kept from
     * then on.
     */
    val lazyConfigList = lazy(ServiceProvider(14, this))
    /**
     * Starts as true.
     */
    override val loading = MutableLiveData(true)

    val configList2: MutableLiveData<app.config.AppConfig>
        get() = lazyConfigList.value

    /**
     * Exceptions from loading or storing propagate, and neither LiveData is updated when one is
     * thrown.
     */
    suspend fun fetchAndStoreConfig(configName: String) {
        val config: AppConfigList = remoteRepository.loadAppConfigList(configName)
        // The list is stored locally before observers are told about it.
        localRepository.applyAppConfig(config)
        val liveData = configList2
        val configData = app.config.AppConfig()
        config.configList.forEach { entry ->
            configData.a.add(app.config.ConfigEntry(entry.name, entry.type, entry.value))
        }
        // Observers of configList2 get the new config, then a one-time "LBL_CONFIG_UPDATED"
        // message event.
        liveData.value = configData
        mutableMessage.value = Event("LBL_CONFIG_UPDATED")
    }
}
