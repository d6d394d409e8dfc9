package app.config2

import android.app.Application
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.ConfigStateProvider
import app.crashlytics.compat.CompatDelegate
import app.di.ConnectionStateReceiver
import app.di2.ServiceProvider
import app.registry.RegistryEntry
import app.registry.ServerItem
import app.registry.ServerRegistry
import app.ui.ValueObserver
import app.util.KotlinUtils
import app.util.ResultCallback
import app.util.SharedLists
import app.vpn.fetch.LocalTextRepository
import com.portalnet.vpn.R
import java.util.Locale

/**
 * Holds the UI state for the connection screen; registers itself as a ServerRegistry observer on
 * creation and unregisters in onCleared.
 */
class VpnViewModel(application: Application,localTextRepository:LocalTextRepository) : ViewModel() {
    val application=application
    val localTextRepository = localTextRepository


    var localTextHolder:ConnectionStateReceiver? = null
    val deviceInfo=MutableLiveData<Array<Any?>>()
    val appVersionInfo=MutableLiveData<Array<Any?>>()
    val localIpInfo=MutableLiveData<ProgressAnimator>()
    val statusMessage=MutableLiveData<RegistryEntry>()
    val loadingState=MutableLiveData<ProgressAnimator>()
    val serverList= MutableLiveData<List<ServerItem>>()
    val errorMessage=MutableLiveData<String>()
    val progress= MutableLiveData<Int>()
    val toastMessage=MutableLiveData<String>()

    val usernameText = MutableLiveData<String>("")
    val passwordText = MutableLiveData<String>("")

    val connectedState=MutableLiveData<Unit>()
    val connectionStatus=MutableLiveData<Boolean>()
    val selectedServer=MutableLiveData<Int>()
    val logs=MutableLiveData<Array<out LogEntry?>>()
    val dialogState=MutableLiveData<Unit>()
    val tabState=MutableLiveData<Int>()
    val resultState=MutableLiveData<Array<out Any?>>()
    val actionEvents=MediatorLiveData<Boolean>()
    val refreshState=MutableLiveData<WorkState>()
    val visibility=MutableLiveData<Array<Int>>()

    private val localTextLazy = lazy(ServiceProvider(16, this))
    private val proxyListBuilder = CompatDelegate()
    private val serverRegistry = ServerRegistry()
    private val registryObserver = StateHolder(this)

    /**
     * Starts disconnected so toastMessage and connectionStatus have values before any observer
     * attaches.
     */
    init {
        setConnectionStatus("DISCONNECTED")
        // ServerRegistry.observers is shared, so adds and removes lock on the list itself.
        synchronized(ServerRegistry.observers) {
            ServerRegistry.observers.add(registryObserver)
        }


        val currentList = SharedLists.randomWordsList()
        // Device info is only loaded when the shared list is empty; refreshAll clears it first to
        // force a reload.
        if (currentList.size <= 0) {
            loadDeviceInfo()
        }
        loadServers()

    }
    /**
     * Removing the observer here keeps the shared registry from holding this cleared view model.
     */
    override fun onCleared() {
        synchronized(ServerRegistry.observers) {
            ServerRegistry.observers.remove(registryObserver)
        }
    }

    fun refreshAll() {
        // Locks on this instance's registry, which does not exclude other view models clearing the
        // same shared list.
        synchronized(serverRegistry) {
            SharedLists.randomWordsList().clear()
        }
        loadDeviceInfo()
        loadServers()
    }

    fun getAppContext(): Application = application

    fun loadDeviceInfo() {
        val manufacturer = Build.MANUFACTURER
        val model         = Build.MODEL
        val phoneModel    = ("$manufacturer $model").uppercase(Locale.ROOT)
        val android       = Build.VERSION.RELEASE.uppercase(Locale.ROOT)
        val androidVer    = Build.VERSION.SDK_INT.toString()
        // Only the first, preferred ABI is shown.
        val ABI           = Build.SUPPORTED_ABIS[0].uppercase(Locale.ROOT)

        fun showRawInfo() {
            val entries = mutableListOf<String>()
            // A localized format with the wrong placeholders throws, so the hard-coded format is
            // used as a fallback.
            try {
                val msg = String.format(
                    (localTextLazy.value.getText("LBL_MOBILE_INFO", "<b>%s | %s | %s | %s</b>") ).text,
                    phoneModel, android, androidVer, ABI
                )
                serverRegistry.addMessage(msg)
            } catch (ex: Exception) {
                val fb = String.format("<b>%s | %s | %s | %s</b>", phoneModel, android, androidVer, ABI)
                serverRegistry.addMessage(fb)
            }
            try {
                // Locale.ENGLISH keeps the numeric argument in ASCII digits whatever the device
                // locale.
                val msg = String.format(
                    Locale.ENGLISH,
                    (localTextLazy.value).getText("LBL_APP_VERSION_INFO", "<b>%s %s %s</b>").text,
                    getAppContext().getString(R.string.app_name), "4.2.6", 10
                )
                serverRegistry.addMessage(msg)
            } catch (ex: Exception) {
                val fb2 = String.format(
                    "<b>%s %s %s</b>", getAppContext().getString(R.string.app_name), "4.2.6", 10
                )
                serverRegistry.addMessage(fb2)
            }
            // Unlike the two messages above, this format has no fallback, so a bad localized
            // string throws out of loadDeviceInfo.
            val localIP = (localTextLazy.value).getText("LBL_LOCAL_IP", "IP Local: %s")
            val ipAddr = KotlinUtils.getLocalIpAddress(getAppContext())
            serverRegistry.addMessage(String.format(localIP.text, ipAddr))
        }

        showRawInfo()

    }

    fun loadServers() {
        val servers = mutableListOf<ServerItem>()
        // Work on a snapshot so the shared list can change while iterating
        val entries = synchronized(ServerRegistry.entries) { ServerRegistry.entries.toList() }
        for (e in entries) {
            // The entry key doubles as the fallback label when no localized text exists.
            val label = (localTextLazy.value)
                .getText(e.key, e.key).text
            servers.add(ServerItem(proxyListBuilder,e.type, label, *e.args))
        }
        serverList.k(servers)
    }

    fun observeSources(vararg sources: ConfigStateProvider) {
       try {
           // Resets to false before the sources are attached, so observers start from a known
           // value.
           actionEvents.j(false)
           for (src in sources) {
               val ld = src.liveData()
               actionEvents.addSource(ld, ValueObserver(13, ResultCallback(this, 4, sources)))
           }
       }catch (e:Exception){
           e.printStackTrace()
       }
    }

    fun setConnectionStatus(status:String) {
        toastMessage.j(status)
        // Any status other than exactly "DISCONNECTED" counts as connected.
        val isConnected = status != "DISCONNECTED"
        connectionStatus.j(isConnected)

    }
}
