package app.config2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui3.Event
import app.vpn.fetch.FetchWithTimeoutAltLambda
import app.vpn.fetch.LocalTextRepository
import app.vpn.fetch.PrefsModule
import app.vpn.fetch.SaveServersLambda
import kotlinx.coroutines.withContext

class TextViewModel(
    val remoteTextRepository: PrefsModule,
    val localTextRepository: LocalTextRepository,
) : ViewModel(),
    ConfigStateProvider {

    /**
     * textListData reads this lazy at construction, so it shares the same LiveData instance.
     */
    private val textListLazy = lazy { MutableLiveData<AppTextUiList?>() }
    private val mutableTexts = MutableLiveData<Event<String>>()
    val texts: LiveData<Event<String>> = mutableTexts
    private val mutableMessage = MutableLiveData<String>()
    val textListData: MutableLiveData<AppTextUiList?> = textListLazy.value
    override val loadingState = MutableLiveData(true)

    /**
     * Remote texts are saved to the local repository before the UI list is replaced, so local
     * storage matches what is shown.
     */
    suspend fun loadTexts(lang: String) {
        val list = withContext(remoteTextRepository.dispatcher) {
            FetchWithTimeoutAltLambda(remoteTextRepository, lang)
        }
        withContext(localTextRepository.dispatcher) { SaveServersLambda(localTextRepository, list) }
        // Null entities are skipped, but null label or text throws.
        textListLazy.value.value = AppTextUiList(
            list.mapNotNull { entity -> entity?.let { ConfigText(it.label!!, it.text!!) } }
        )
        // This Event fires after every load, even when the list is unchanged.
        mutableTexts.value = Event("LBL_CONFIG_UPDATED")
    }
}
