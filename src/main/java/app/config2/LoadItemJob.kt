/*
 * Publishes the selected config as a DTO through a new LiveData, or null when nothing is selected.
 */
package app.config2

import androidx.lifecycle.MutableLiveData
import app.mapper.ConfigMapper

suspend fun LoadItemJob(owner: ConfigViewModel): MutableLiveData<Any?> {
    val liveData = MutableLiveData<Any?>()
    val current = owner.localConfigRepository.getSelected()
    liveData.value = current?.let { ConfigMapper.toDto(it) }
    return liveData
}
