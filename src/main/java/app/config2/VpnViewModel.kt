/*
 * Holds the main screen's state as LiveData fields and fills the log view from the process-wide
 * ServerRegistry entries. On construction it marks the status DISCONNECTED and adds a
 * RegistryObserver to the shared observer list, which onCleared removes again. When the shared
 * entry list is empty, it logs device and app details through its own ServerRegistry, then turns
 * the entries into ServerItem lines. refreshAll clears the shared entries and repeats both steps.
 * observeSources folds the loaded flags of several providers into actionEvents.
 */
package app.config2

import android.app.Application
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.lifecycle.ConfigStateProvider
import app.di.ConnectionStateReceiver
import app.di2.ServiceProvider
import app.log.RegistryEntry
import app.log.ServerItem
import app.log.ServerRegistry
import app.ui3.Event
import app.util.DeviceInfo
import app.vpn.fetch.LocalTextRepository
import config.ConfigTexts
import com.portalnet.vpn.R
import java.util.Locale

class VpnViewModel(application: Application,localTextRepository:LocalTextRepository) : ViewModel() {
    val application=application
    val localTextRepository = localTextRepository


    var connectionStateReceiver:ConnectionStateReceiver? = null
    @JvmField
    val deviceInfo=MutableLiveData<Event<Any?>>()
    @JvmField
    val appVersionInfo=MutableLiveData<Event<TitledContent>>()
    @JvmField
    val localIpInfo=MutableLiveData<Event<Any?>>()
    @JvmField
    val statusMessage=MutableLiveData<Event<Any?>>()
    @JvmField
    val loadingState=MutableLiveData<Event<Any?>>()
    val logLines= MutableLiveData<List<ServerItem>>()
    val errorMessage=MutableLiveData<Event<Any?>>()
    @JvmField
    val progress= MutableLiveData<Event<Any?>>()
    val toastMessage=MutableLiveData<String>()

    val usernameText = MutableLiveData<String>("")
    val passwordText = MutableLiveData<String>("")

    val connectedState=MutableLiveData<Unit>()
    @JvmField
    val connectionStatus=MutableLiveData<Boolean>()
    @JvmField
    val selectedServer=MutableLiveData<Event<Any?>>()
    @JvmField
    val logs=MutableLiveData<Event<Any?>>()
    val dialogState=MutableLiveData<Unit>()
    @JvmField
    val tabState=MutableLiveData<Event<Any?>>()
    val resultState=MutableLiveData<Array<out Any?>>()
    @JvmField
    val actionEvents=MediatorLiveData<Boolean>()
    val refreshState=MutableLiveData<Event<Any?>>()
    val visibility=MutableLiveData<Array<Int>>()

    /**
     * One-shot requests of the main screen: search for updates (statusUpdate), connect or stop
     * (logEvent, content true to stop), open the web page (dialogRequest), and the toasts shown in
     * the page when the native ones are off (errorToast, successToast).
     */
    val statusUpdate=MutableLiveData<Event<Any?>>()
    val logEvent=MutableLiveData<Event<Boolean?>>()
    val dialogRequest=MutableLiveData<Event<Any?>>()
    val errorToast=MutableLiveData<Event<String>>()
    val successToast=MutableLiveData<Event<String>>()

    /**
     * The active network's description and its type or operator name (WIFI, TIM, VIVO...).
     */
    val networkDetails=MutableLiveData<String>()
    val networkName=MutableLiveData<String>()

    /**
     * Resolved on the first access of localTexts, not at construction; the cast throws
     * ClassCastException if the provided value is not a ConfigTexts.
     */
    private val localTextLazy = lazy(ServiceProvider(16, this))
    private val localTexts get() = localTextLazy.value as ConfigTexts
    // ServerItem holds a formatter object that nothing reads back.
    private val proxyListBuilder = Any()
    private val serverRegistry = ServerRegistry()
    private val registryObserver = RegistryObserver(this)

    init {
        // This calls setValue, so the model must be created on the main thread; the status starts
        // as not connected.
        setConnectionStatus("DISCONNECTED")
        synchronized(ServerRegistry.observers) {
            ServerRegistry.observers.add(registryObserver)
        }


        val currentList = ServerRegistry.entries
        // Device lines are logged only when no entries exist yet, so a later model created while
        // entries remain does not log them again.
        if (currentList.size <= 0) {
            loadDeviceInfo()
        }
        loadLogLines()

    }
    /**
     * Without this removal, the shared static list would keep this cleared model and its LiveData
     * reachable.
     */
    override fun onCleared() {
        synchronized(ServerRegistry.observers) {
            ServerRegistry.observers.remove(registryObserver)
        }
    }

    fun refreshAll() {
        // Locks on the shared list itself, as the registry's writers do.
        synchronized(ServerRegistry.entries) {
            ServerRegistry.entries.clear()
        }
        // Same order as in init, but without the empty-list check, since the list was just
        // cleared.
        loadDeviceInfo()
        loadLogLines()
    }

    fun getAppContext(): Application = application

    fun loadDeviceInfo() {
        val manufacturer = Build.MANUFACTURER
        val model         = Build.MODEL
        // The root locale keeps uppercasing independent of the device language; for example, "abc"
        // and "x1" give "ABC X1".
        val phoneModel    = ("$manufacturer $model").uppercase(Locale.ROOT)
        val release       = Build.VERSION.RELEASE.uppercase(Locale.ROOT)
        val sdkVersion    = Build.VERSION.SDK_INT.toString()
        val abi           = Build.SUPPORTED_ABIS[0].uppercase(Locale.ROOT)

        fun showRawInfo() {
            val entries = mutableListOf<String>()
            // If the localized format fails (for example, through a wrong placeholder count), the
            // hard-coded format with the same four values is logged instead.
            try {
                val msg = String.format(
                    (localTexts.getText("LBL_MOBILE_INFO", "<b>%s | %s | %s | %s</b>") ).text,
                    phoneModel, release, sdkVersion, abi
                )
                serverRegistry.log(msg)
            } catch (ex: Exception) {
                val fallback = String.format("<b>%s | %s | %s | %s</b>", phoneModel, release, sdkVersion, abi)
                serverRegistry.log(fallback)
            }
            try {
                val msg = String.format(
                    Locale.ENGLISH,
                    (localTexts).getText("LBL_APP_VERSION_INFO", "<b>%s %s %s</b>").text,
                    getAppContext().getString(R.string.app_name), "4.2.6", 10
                )
                serverRegistry.log(msg)
            } catch (ex: Exception) {
                val fallback = String.format(
                    "<b>%s %s %s</b>", getAppContext().getString(R.string.app_name), "4.2.6", 10
                )
                serverRegistry.log(fallback)
            }
            val localIP = (localTexts).getText("LBL_LOCAL_IP", "IP Local: %s")
            val ipAddr = DeviceInfo.getLocalIpAddress(getAppContext())
            serverRegistry.log(String.format(localIP.text, ipAddr))
        }

        showRawInfo()

    }

    fun loadLogLines() {
        val lines = mutableListOf<ServerItem>()
        // Work on a snapshot so the shared list can change while iterating
        val entries = synchronized(ServerRegistry.entries) { ServerRegistry.entries.filterIsInstance<RegistryEntry>() }
        for (entry in entries) {
            // The message serves as both key and default, so a message with no stored text is
            // shown as it is.
            val label = (localTexts)
                .getText(entry.message, entry.message).text
            // The entry's args are spread as the varargs passed to ServerItem.
            lines.add(ServerItem(proxyListBuilder,entry.timestamp, label, *entry.args))
        }
        // postValue lets this run off the main thread; posts made before delivery keep only the
        // latest list.
        logLines.postValue(lines)
    }

    fun observeSources(vararg sources: ConfigStateProvider) {
       try {
           // setValue throws when called off the main thread, and the catch below only prints the
           // exception.
           actionEvents.setValue(false)
           for (src in sources) {
               // The flag reads below call liveData() again, and removeSource matches by identity,
               // so it must return the same object each time.
               val liveData = src.liveData()
               // A source observed by an earlier call is attached again with this call's sources.
               actionEvents.removeSource(liveData)
               // True once every source's loaded flag is true.
               actionEvents.addSource(liveData) { actionEvents.value = sources.all { it.liveData().value == true } }
           }
       }catch (e:Exception){
           e.printStackTrace()
       }
    }

    fun setConnectionStatus(status:String) {
        toastMessage.setValue(status)
        // Only the exact text DISCONNECTED counts as disconnected; for example, "CONNECTING" gives
        // true.
        val isConnected = status != "DISCONNECTED"
        connectionStatus.setValue(isConnected)

    }
}
