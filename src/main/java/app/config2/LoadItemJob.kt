package app.config2

import androidx.lifecycle.MutableLiveData

suspend fun LoadItemJob(owner: ConfigViewModel): MutableLiveData<Any?> {
    val liveData = MutableLiveData<Any?>()
    val current = owner.localConfigRepository.getCurrent()
    // No current config gives a null value instead of an error.
    liveData.value = current?.let { ConfigMapper.toConfig(it) }
    return liveData
}
