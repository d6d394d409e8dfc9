package app.config2

import androidx.lifecycle.MutableLiveData
import app.config3.AppTextEntity
import app.vpn.fetch.OptionsFetchJob
import app.vpn.fetch.SaveServersLambda
import kotlinx.coroutines.withContext

/**
 * Loads texts from the local repository and falls back to a remote fetch only when the local list
 * is null or empty.
 */
suspend fun FetchTextsJob(owner: TextViewModel): MutableLiveData<AppTextUiList> {
    val liveData = MutableLiveData<AppTextUiList>()
    val repo = owner.localTextRepository
    var fetched: List<AppTextEntity?>? = repo.getAll()
    if (fetched.isNullOrEmpty()) {
        fetched = withContext(repo.dispatcher) { OptionsFetchJob(repo) }
        // Fetched texts are saved locally so the next call finds them without fetching again.
        withContext(repo.dispatcher) { SaveServersLambda(repo, fetched) }
    }
    liveData.value = AppTextUiList(
        fetched?.mapNotNull { entity -> entity?.let { ConfigText(it.label!!, it.text!!) } }.orEmpty()
    )
    return liveData
}
