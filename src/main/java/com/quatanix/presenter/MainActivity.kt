/*
 * Runs the app's main screen. It hooks five lazily fetched view models to handlers, re-adds ten
 * tagged dialog fragments, asks for the notification permission and keeps two broadcast receivers,
 * one for connection state and one for connectivity changes. Resume, pause and destroy are passed
 * on to up to two web views held in nullable bindings. Error and success texts arrive as one-shot
 * events keyed by text ids. They are resolved through the loaded text list, then either shown as
 * toasts or posted back to the VPN view model, depending on config flags.
 */
package com.quatanix.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.portalnet.vpn.databinding.MainActivityBinding
import com.portalnet.vpn.databinding.WebViewLayoutBinding
import com.google.firebase.messaging.FirebaseMessaging
import com.portalnet.vpn.R
import app.dialogs.UpdateFragment
import app.dialogs.MessageFragment
import app.dialogs.ClearDataDialogFragment
import app.dialogs.ConfigDialogFragment
import app.dialogs.VpnImportFragment
import app.dialogs.LoadingDialogFragment
import app.dialogs.LoggerFragment
import app.dialogs.ExternalMessageFragment
import app.dialogs.BindingFragment
import app.dialogs.VpnDialogFragment
import app.ui3.Event
import fcm.TokenDeletedListener
import helpers.LiveDataHelper
import java.util.Locale
import messages.MessageType
import app.di.ConnectionStateReceiver
import es.dmoral.toasty.Toasty
import app.ui.WebViewStateHandler
import app.ui.ActivityResultHandler
import app.ui.ValueObserver
import app.util.DeviceInfo
import app.config2.AppConfigViewModel
import app.config2.ConfigViewModel
import app.config2.UserViewModel
import app.config2.TextViewModel
import app.config2.TitledContent
import app.config2.VpnViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MainActivity : AppCompatActivity() {

    /* ---------- Web view hosts ---------- */
    var mainBinding: MainActivityBinding? = null
    /**
     * Both bindings are nullable and every use in this class goes through safe calls, so web view
     * lifecycle calls and invalidation do nothing while a binding is unset.
     */
    var webViewBinding : WebViewLayoutBinding? = null

    /* ---------- ViewModels ---------- */
    val configViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Each view model is fetched through Koin on first access and then cached; the first
        // access happens when onCreate attaches observers, and later callbacks reuse the same
        // instance.
        getViewModel<AppConfigViewModel>()
    }
    val homeViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<TextViewModel>()
    }
    val statusViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<ConfigViewModel>()
    }
    val vpnViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<VpnViewModel>()
    }
    val userViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<UserViewModel>()
    }

    /* ---------- Result launchers ---------- */
    @JvmField
    val vpnPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    /**
     * Both launchers are field initializers, so they are registered while the activity is
     * constructed, before it is started as result registration requires; they differ only in the
     * index given to ActivityResultHandler, 0 for the VPN launcher and 1 here.
     */
    val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 1))

    /* ---------- Prefs ---------- */
    var prefs: SharedPreferences? = null

    /* ---------- Network receiver ---------- */
    val connectivityReceiver = object : BroadcastReceiver() {
        // Every connectivity broadcast recomputes the network details and label through
        // updateNetworkType, on the main thread as context-registered receivers run by default.
        override fun onReceive(context: Context?, intent: android.content.Intent?) = updateNetworkType()
    }

    /* --------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        // configureWindow is what calls super.onCreate, so it has to stay the first statement
        // here, ahead of any fragment or view model work.
        configureWindow(savedInstanceState)

        // Assigned only here; before onCreate prefs is null, and the reads below still use safe
        // calls with defaults.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE)

        /* Observers (config / home / status / vpn) */
        configViewModel.configList.observe(this, ValueObserver(1, WebViewStateHandler(this, 17)))
        configViewModel.event.observe(this, ValueObserver(1, WebViewStateHandler(this, 8)))
        configViewModel.message.observe(this, ValueObserver(1, WebViewStateHandler(this, 9)))
        configViewModel.batteryRequest.observe(this, ValueObserver(1, WebViewStateHandler(this, 10)))
        configViewModel.apnRequest.observe(this, ValueObserver(1, WebViewStateHandler(this, 11)))
        configViewModel.radioInfoRequest.observe(this, ValueObserver(1, WebViewStateHandler(this, 12)))
        configViewModel.webPageRequest.observe(this, ValueObserver(1, WebViewStateHandler(this, 13)))
        homeViewModel.loadState.observe(this, ValueObserver(1, WebViewStateHandler(this, 14)))
        homeViewModel.texts.observe(this, ValueObserver(1, WebViewStateHandler(this, 15)))
        statusViewModel.messageEventLiveData.observe(this, ValueObserver(1, WebViewStateHandler(this, 16)))
        statusViewModel.errorEventLiveData.observe(this, ValueObserver(1, WebViewStateHandler(this, 0)))
        statusViewModel.configSelectionLiveData.observe(this, ValueObserver(1, WebViewStateHandler(this, 1)))
        statusViewModel.openUrlEvent.observe(this, ValueObserver(1, WebViewStateHandler(this, 2)))
        statusViewModel.stopEvent.observe(this, ValueObserver(1, WebViewStateHandler(this, 3)))
        vpnViewModel.statusUpdate.observe(this, ValueObserver(1, WebViewStateHandler(this, 4)))
        vpnViewModel.progress.observe(this, ValueObserver(1, WebViewStateHandler(this, 5)))
        vpnViewModel.logEvent.observe(this, ValueObserver(1, WebViewStateHandler(this, 6)))
        vpnViewModel.dialogRequest.observe(this, ValueObserver(1, WebViewStateHandler(this, 7)))

        /* Connection state receiver of the VPN view model */
        val vpn = vpnViewModel
        // The null check keeps a single registration at a time; onDestroy unregisters the receiver
        // and clears the field, so each onCreate after a destroy registers a fresh one on the
        // application context.
        if (vpn.connectionStateReceiver == null) {
            vpn.connectionStateReceiver = ConnectionStateReceiver(vpn)
            val filter = IntentFilter("DT_ACTION_ACTIVITY")
            // From API 34 a runtime-registered receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits this custom action to broadcasts from the app itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                vpn.getAppContext().registerReceiver(vpn.connectionStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                vpn.getAppContext().registerReceiver(vpn.connectionStateReceiver, filter)
            }
        }
        MessageType.MSG_REGISTER_CLIENT.send(vpn.getAppContext())

        /* Dialog fragments, re-added under their tags */
        val dialogs = mapOf(
            MessageFragment() to "DtDialogCheckUser",
            ExternalMessageFragment() to "DtDialogMessage",
            LoadingDialogFragment() to "DtDialogError",
            VpnDialogFragment() to "DtDialogVpnPermissionDenied",
            ClearDataDialogFragment() to "DtDialogCleanApp",
            ConfigDialogFragment() to "DtDialogConfig",
            BindingFragment() to "DtDialogUpdateConfigConfirmation",
            UpdateFragment() to "DtDialogAppUpdate",
            VpnImportFragment() to "DtDialogConfigImport",
            LoggerFragment() to "DtDialogLogger"
        )
        // For each of the ten pairs, one transaction removes any fragment already held under the
        // tag, such as one restored from saved state, and adds the fresh instance, so no tag ends
        // up with two fragments; commit is asynchronous, so attachment happens after the
        // transaction runs.
        for ((dialog, tag) in dialogs) {
            val transaction = supportFragmentManager.beginTransaction()
            val existing = supportFragmentManager.findFragmentByTag(tag)
            if (existing != null) {
                transaction.remove(existing)
            }
            transaction.add(dialog, tag)
            transaction.commit()
        }

        /* Permissions */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED
        ) {
            // Requested only on API 33 and up while POST_NOTIFICATIONS is not granted, so it is
            // asked again on each onCreate until granted; the answer goes to the handler with
            // index 1.
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }

        /* One-time messaging setup on the first run of this version */
        if (prefs?.getBoolean("FIRST_RUN_4.2.6", true) == true) {
            // The flag defaults to true, so a missing key runs this block; storing false
            // afterwards means the metrics setting and token deletion happen once until app data
            // is cleared. deleteToken completes asynchronously and TokenDeletedListener receives
            // the outcome.
            FirebaseMessaging.getInstance().setDeliveryMetricsExportToBigQuery(true)
            FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(TokenDeletedListener())
            prefs?.edit()?.apply {
                putBoolean("FIRST_RUN_4.2.6", false)
                apply()
            }
        }

        // The label is set once before the receiver is registered, so it exists even if no
        // connectivity broadcast arrives; runCatching drops any exception thrown by the
        // registration.
        updateNetworkType()
        runCatching {
            registerReceiver(connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Web views are destroyed after super.onDestroy, and each is skipped when its binding is
        // null.
        mainBinding?.webView?.destroy()
        webViewBinding?.webView?.destroy()
        val vpn = vpnViewModel
        // Clearing the field after unregistering lets the next onCreate pass its null check and
        // register again.
        if (vpn.connectionStateReceiver != null) {
            vpn.getAppContext().unregisterReceiver(vpn.connectionStateReceiver)
            vpn.connectionStateReceiver = null
        }
        unregisterReceiver(connectivityReceiver)
    }

    override fun onResume() {
        super.onResume()
        mainBinding?.webView?.onResume()
        webViewBinding?.webView?.onResume()

        /* Connection limit reached: show the limiter message */
        if (intent.action == "MESSAGE_LIMITER_ERROR") {
            // Clearing the action keeps later onResume calls on the same intent from showing the
            // message again; it is cleared even when texts are not loaded yet, and then the
            // message is never shown.
            intent.action = null
            val texts = homeViewModel.textListData.value
            if (texts != null) {
                val vpn = vpnViewModel
                // Each lookup passes a key and a built-in fallback; title and message text are
                // posted together as one Event on appVersionInfo.
                val title = texts.getText("LBL_LIMITER_TITLE", "LIMITER")
                val message = texts.getText(
                    "LBL_LIMITER_TEXT",
                    "Desculpe, mas atualmente o n\u00famero m\u00e1ximo de conex\u00f5es permitidas foi atingido. Por favor, tente novamente mais tarde ou entre em contato com o suporte para obter mais informa\u00e7\u00f5es. Obrigado."
                )
                vpn.appVersionInfo.setValue(Event(TitledContent(title.text, message.text)))
            }
        }

        /* More than five minutes since the last recorded time */
        val currentTimeMillis = System.currentTimeMillis()
        // A missing timestamp reads as 0, so the first resume always refreshes. Elapsed time is
        // cut to whole seconds before comparing: 301000 ms gives 301 and refreshes, while 300999
        // ms gives 300 and does not.
        val lastTime = prefs?.getLong("lastTime", 0L) ?: 0L
        if ((currentTimeMillis - lastTime) / 1000 > 300) {
            LiveDataHelper.update(null, vpnViewModel.statusUpdate)
            // The refresh time is kept, so the next one comes five minutes later.
            prefs?.edit()?.putLong("lastTime", currentTimeMillis)?.apply()
        }
    }

    override fun onPause() {
        super.onPause()
        mainBinding?.webView?.onPause()
        webViewBinding?.webView?.onPause()
    }

    /* ---------- Helper methods ---------- */

    fun configureWindow(bundle: Bundle?) {
        // Because super.onCreate runs here, this helper must be called exactly once, from
        // onCreate, before any other setup.
        super.onCreate(bundle)
        window.apply {
            // Transparent bars plus the layout flags let content draw under the status and
            // navigation bars; the translucent flags are cleared because the bar colors set above
            // have no effect while they are set.
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            decorView.systemUiVisibility = (android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    fun showErrorToast(event: Event<*>?) {
        if (event == null || event.hasBeenHandled) return
        val key = event.getContentIfNotHandled() as String?
        if (homeViewModel.textListData.value == null) return
        val texts = homeViewModel.textListData.value ?: return
        // A null key is looked up as an empty key with an empty fallback; if the resolved text is
        // null, nothing is shown.
        val message = texts.getText(key ?: "", key ?: "").text ?: return
        // A toast is shown unless the entry is exactly false: with no config, no entry or any
        // other value the comparison is false. For example, APP_ERROR_TOAST_ENABLED set to false
        // sends the text to vpnViewModel.errorToast and no toast appears.
        val toastDisabled = configViewModel.configList.value
            ?.getEntry("APP_ERROR_TOAST_ENABLED")?.value == false

        // The toast text is parsed as legacy HTML, so markup in the message is rendered rather
        // than shown literally.
        if (toastDisabled) vpnViewModel.errorToast.setValue(Event(message))
        else Toasty.normal(this, HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)).show()
    }

    fun showSuccessToast(event: Event<*>?) {
        if (event == null || event.hasBeenHandled) return
        val key = event.getContentIfNotHandled() as String?
        if (homeViewModel.textListData.value == null) return
        val texts = homeViewModel.textListData.value ?: return
        // Unlike the error path, a null key stops here before lookup, and the fallback text is the
        // app's config_updated string.
        if (key == null) return
        val message = texts.getText(key, getString(R.string.config_updated)).text ?: return
        // Same rule as for errors: only an explicit false for APP_SUCCESS_TOAST_ENABLED routes the
        // text to vpnViewModel.successToast and skips the toast.
        val toastDisabled = configViewModel.configList.value
            ?.getEntry("APP_SUCCESS_TOAST_ENABLED")?.value == false

        if (toastDisabled) {
            vpnViewModel.successToast.setValue(Event(message))
            return
        }
        val spanned: Spanned = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
        val typeface: Typeface = Toasty.currentTypeface
        Toasty.custom(
            this,
            spanned,
            ContextCompat.getDrawable(this, R.drawable.ic_check_white_24dp),
            ContextCompat.getColor(this, R.color.successColor),
            ContextCompat.getColor(this, R.color.defaultTextColor)
        ).show()
    }

    fun updateNetworkType() {
        // Called from onCreate and from every connectivity broadcast; networkDetails is refreshed
        // before the label is derived.
        vpnViewModel.networkDetails.setValue(DeviceInfo.networkData(this))
        val networkName = vpnViewModel.networkName
        val typeName = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .activeNetworkInfo?.typeName ?: "UNKNOWN"
        // The label stays WIFI only when the active network's type name is exactly WIFI; UNKNOWN,
        // used when there is no active network, also goes through the operator check.
        var name = "WIFI"
        if (typeName != "WIFI") {
            // Mobile operator is guessed from the network's extra info
            val extraInfo = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo?.extraInfo?.lowercase(Locale.ROOT) ?: ""
            // Substrings are tested in this order against the lowercased extra info and the first
            // match wins. With no active network the extra info is empty, so the label is MOBILE;
            // extra info of "internet" also gives MOBILE, since it contains none of the four
            // substrings.
            name = when {
                extraInfo.contains("tim") -> "TIM"
                extraInfo.contains("vivo") -> "VIVO"
                extraInfo.contains("claro") -> "CLARO"
                extraInfo.contains("oi") -> "OI"
                else -> "MOBILE"
            }
        }
        networkName.setValue(name)
    }

    /**
     * Applies the reloaded texts and config to the shown layout (called after "search for updates").
     */
    fun refreshLayout() {
        mainBinding?.invalidateAll()
        webViewBinding?.invalidateAll()
    }

    fun refreshData() {
        vpnViewModel.refreshAll()
        statusViewModel.connect(this)
    }

    override fun onBackPressed() {
        // Only the secondary web view's history is consulted; once it cannot go back, or there is
        // no such view, the press falls through to the default handling, whatever the main
        // binding's web view holds.
        val webView = webViewBinding?.webView
        if (webView?.canGoBack() == true) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /* --------------------------------------------------------------------- */

    companion object {
        const val DEFAULT_INT = 0
    }
}
