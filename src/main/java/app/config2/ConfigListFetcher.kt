/*
 * Loads the locally stored config list, falls back to the bundled list when the stored one is
 * empty, and publishes its entries as an AppConfig on the given LiveData.
 */
package app.config2

import androidx.lifecycle.MutableLiveData
import app.config3.AppConfigList
import app.ui3.Event
import config.AppConfig
import config.ConfigEntry

internal class ConfigListFetcher(private val viewModel: AppConfigViewModel, private val configLiveData: MutableLiveData<AppConfig>) {

    suspend operator fun invoke() {
        try {
            val localRepository = viewModel.localRepository
            var configList: AppConfigList = localRepository.loadAppConfig()
            if (configList.configList.isEmpty()) {
                configList = localRepository.loadBundledAppConfig()
                // A failure while storing the fetched list is ignored
                runCatching { localRepository.applyAppConfig(configList) }
            }

            val config = AppConfig()
            configList.configList.forEach { entry ->
                config.entries.add(ConfigEntry(entry.name, entry.type, entry.value))
            }

            configLiveData.value = config
        } catch (e: Exception) {
            // Any failure publishes an empty AppConfig instead of keeping the old value, and posts
            // the exception message as a one-shot event, or an empty string when there is none.
            configLiveData.value = AppConfig()
            viewModel.mutableEvent.value = Event(e.message.orEmpty())
        }
    }
}
