/*
 * Reads all configs on the repository dispatcher, publishes their count and DTO list, and
 * activates the config when it is the only one.
 */
package app.config2

import androidx.lifecycle.MutableLiveData
import app.mapper.ConfigMapper
import app.sync.readConfigs
import kotlinx.coroutines.withContext

suspend fun LoadListJob(owner: ConfigViewModel): MutableLiveData<Any?> {
    val liveData = MutableLiveData<Any?>()
    val configs = withContext(owner.localConfigRepository.dispatcher) {
        readConfigs(owner.localConfigRepository)
    }
    owner.configCountLiveData.value = configs.size
    // Only a list of exactly one config is activated here; zero or several configs activate none.
    if (configs.size == 1) {
        owner.activateConfig(configs.first().id)
    }
    liveData.value = ConfigMapper.toDtoList(configs)
    return liveData
}
