/*
 * Holds the text state for the UI. loadTextList starts RefreshTextsJob in viewModelScope, and that
 * job calls loadTexts only when the remote text version differs. loadTexts fetches the full list
 * on the remote dispatcher, saves it locally, replaces textListData and emits an update-message
 * event on texts. loadingState also serves as the LiveData that ConfigStateProvider exposes.
 */
package app.config2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di2.ServiceProvider
import app.lifecycle.ConfigStateProvider
import app.ui3.Event
import app.vpn.fetch.fetchAllTexts
import app.vpn.fetch.LocalTextRepository
import app.vpn.fetch.RemoteTextRepository
import app.vpn.fetch.saveTexts
import config.ConfigText
import config.ConfigTexts
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextViewModel(
    val remoteTextRepository: RemoteTextRepository,
    val localTextRepository: LocalTextRepository,
) : ViewModel(),
    ConfigStateProvider {

    private val textListLazy = lazy(ServiceProvider(15, this))
    private val mutableTexts = MutableLiveData<Event<String>>()
    val texts: LiveData<Event<String>> = mutableTexts
    /**
     * Error-toast events (message keys).
     */
    val loadState = MutableLiveData<Event<String>>()
    /**
     * Reading the value forces the lazy at construction, and the generic cast is unchecked, so
     * only the MutableLiveData type is checked here.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val textListData: MutableLiveData<ConfigTexts?> = textListLazy.value as MutableLiveData<ConfigTexts?>
    val loadingState = MutableLiveData(true)

    override fun liveData() = loadingState

    /**
     * Checks the backend's text version for [lang] and reloads the texts when it changed;
     * [loadingState] is true again when the check ends.
     */
    fun loadTextList(lang: String) {
        viewModelScope.launch { RefreshTextsJob(this@TextViewModel, lang) }
    }

    /**
     * The LiveData writes run on the caller's context, so this must be called from the main
     * thread, as RefreshTextsJob is through viewModelScope.
     */
    suspend fun loadTexts(lang: String) {
        val list = withContext(remoteTextRepository.dispatcher) {
            remoteTextRepository.fetchAllTexts(lang)
        }
        withContext(localTextRepository.dispatcher) { localTextRepository.saveTexts(list) }
        textListData.value = ConfigTexts(
            list.mapNotNull { entity -> entity?.let { ConfigText(it.label!!, it.text!!) } }
        )
        mutableTexts.value = Event("LBL_CONFIG_UPDATED")
    }
}
