/*
 * Returns a LiveData holding config texts, taken from the stored list or, when that list is null
 * or empty, fetched and saved first.
 */
package app.config2

import androidx.lifecycle.MutableLiveData
import app.config3.AppTextEntity
import app.vpn.fetch.saveTexts
import config.ConfigText
import config.ConfigTexts
import kotlinx.coroutines.withContext

suspend fun FetchTextsJob(owner: TextViewModel): MutableLiveData<ConfigTexts> {
    val liveData = MutableLiveData<ConfigTexts>()
    val repo = owner.localTextRepository
    var fetched: List<AppTextEntity?>? = repo.getAll()
    if (fetched.isNullOrEmpty()) {
        fetched = withContext(repo.dispatcher) { repo.fetchTexts() }
        withContext(repo.dispatcher) { repo.saveTexts(fetched) }
    }
    // Null entries are dropped, and each kept entry needs a non-null label and text because of the
    // !! calls.
    liveData.value = ConfigTexts(
        fetched?.mapNotNull { entity -> entity?.let { ConfigText(it.label!!, it.text!!) } }.orEmpty()
    )
    return liveData
}
