/*
 * Turns events from the main activity's LiveData into UI actions, and also builds the activity's
 * layout from the app configuration. Each instance is a one-argument function whose kind decides
 * what it does. Kinds 0 through 16 pass the payload to handleEvent, where a when on kind picks a
 * toast, an analytics log, a URL open, a view-model reload, a permission or settings screen, or
 * the web view activity. Any other kind treats the payload as AppConfig and inflates either the
 * web-view binding or the main binding. Most branches check hasBeenHandled and call
 * getContentIfNotHandled before acting, and every branch works on the MainActivity passed in.
 */
package app.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.commit
import app.client.ConfigClient
import app.client.client
import app.config2.TitledContent
import com.portalnet.vpn.databinding.MainActivityBinding
import com.portalnet.vpn.databinding.WebViewLayoutBinding
import app.messages.Session
import config.AppConfig
import app.model.ConfigListDto
import config.ConfigTexts
import messages.MessageType
import helpers.LiveDataHelper
import app.ui3.Event
import es.dmoral.toasty.Toasty
import com.quatanix.presenter.MainActivity
import com.quatanix.presenter.WebViewActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.portalnet.vpn.R
import kotlin.jvm.internal.Lambda

/**
 * Extending Lambda with arity 1 and implementing Function1 lets an instance be passed wherever a
 * function of one argument is expected. kind is fixed at construction.
 */
class WebViewStateHandler(
    val activity: MainActivity,
    val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * A null event is handled by the toast kinds and by kinds 10 to 13, which check for it. Kinds
     * 1 through 7 dereference the event with !! and throw on null.
     */
    fun handleEvent(event: Event<*>?) {
        when (kind) {
            0 -> activity.showErrorToast(event)

            1 -> {
                // The event must be unhandled and the connection status must be known. A null
                // status leaves the event unhandled and logs nothing.
                if (!event!!.hasBeenHandled && activity.vpnViewModel.connectionStatus.value != null) {
                    event.getContentIfNotHandled()
                    if (activity.vpnViewModel.connectionStatus.value == true) {
                        // A true status registers the activity's reconnect observer, which removes
                        // itself once the status is false; a further click while it waits adds none.
                        activity.vpnViewModel.connectionStatus.observeForever(EventObserver(0, activity))
                    }

                    // CONFIG_CLICK is logged for either status value. USER_ID is added only when
                    // Session.username is set, and the config ID and mode only when a config is
                    // also selected; the mode falls back to UNKNOWN.
                    Firebase.analytics.apply {
                        val bundle = Bundle().apply {
                            val currentUser = Session.username
                            if (currentUser != null) {
                                putString("USER_ID", currentUser)
                                (activity.statusViewModel.selectedConfig.value as ConfigListDto?)?.let {
                                    putLong("CONFIG_ID", it.id)
                                    putString(
                                        "CONFIG_MODE",
                                        (activity.statusViewModel.selectedConfig.value as ConfigListDto?)?.mode() ?: "UNKNOWN"
                                    )
                                }
                            }
                        }
                        logEvent("CONFIG_CLICK", bundle)
                    }
                }
            }

            // The event's URL is opened through the selected config's client. With no selected
            // config or no client, nothing opens, but the keyboard is still hidden whenever the
            // event yields a URL.
            2 -> {
                (event!!.getContentIfNotHandled() as String?)?.let { url ->
                    try {
                        (activity.statusViewModel.selectedConfig.value as ConfigListDto?)?.client()?.let {
                            (it as ConfigClient).open(activity, url)
                        }
                        // An exception from opening the URL ends up as a toast instead of escaping
                        // the observer.
                    } catch (e: Exception) {
                        Toasty.normal(activity, "Error: ${e.message}").show()
                    }

                    with(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
                        // The window token comes from mainBinding, so a null mainBinding passes a
                        // null token.
                        val view = activity.mainBinding?.root
                        hideSoftInputFromWindow(view?.windowToken, 0)
                    }
                }
            }

            3 -> {
                if (!event!!.hasBeenHandled) {
                    event.getContentIfNotHandled()
                    // Unlike kind 1, this branch has no connection-status precondition before
                    // sending the stop message.
                    MessageType.MSG_STATE_STOP.send(activity)
                }
            }

            4 -> {
                if (!event!!.hasBeenHandled) {
                    event.getContentIfNotHandled()
                    activity.showSuccessToast(Event("LBL_SEARCHING_FOR_UPDATES"))

                    // Each of the three view models has its flag set to false and then starts a
                    // reload for the current username.
                    with(activity.homeViewModel) {
                        loadingState.value = false
                        loadTextList(Session.username ?: "")
                    }

                    with(activity.configViewModel) {
                        loading.value = false
                        syncAppConfig(Session.username ?: "")
                    }

                    with(activity.statusViewModel) {
                        enabledState.value = false
                        checkConfigVersion(Session.username ?: "")
                    }

                    // vpnViewModel is wired to all three view models only after their reloads have
                    // been started.
                    activity.vpnViewModel.observeSources(
                        activity.configViewModel,
                        activity.homeViewModel,
                        activity.statusViewModel
                    )

                    // refreshLayout is posted to run 100 ms later on the main binding's root. If
                    // there is no main binding, it is never scheduled.
                    activity.mainBinding?.root?.postDelayed({
                        activity.refreshLayout()
                    }, 100)
                }
            }

            5 -> {
                if (!event!!.hasBeenHandled) {
                    event.getContentIfNotHandled()
                    (activity.homeViewModel.textListData.value as ConfigTexts?)?.let {
                        // The authentication-failure content is built from the loaded text list,
                        // with string resources passed as the defaults for both keys. Nothing is
                        // posted while textListData is null.
                        activity.vpnViewModel.appVersionInfo.value = Event(
                            TitledContent(
                                it.text("LBL_AUTHENTICATION_FAILED", activity.getString(R.string.auth_error_title)).value,
                                it.text("LBL_AUTHENTICATION_FAILED_TEXT", activity.getString(R.string.auth_error_message)).value
                            )
                        )
                    }
                }
            }

            6 -> {
                if (!event!!.hasBeenHandled) {
                    // A true payload clears stopEvent by passing null to LiveDataHelper.update. A
                    // false or null payload goes on to VPN consent.
                    if (event.getContentIfNotHandled() as Boolean? == true) {
                        LiveDataHelper.update(null, activity.statusViewModel.stopEvent)
                    } else {
                        // VpnService.prepare returns an Intent when the user still has to approve
                        // the VPN, and that Intent is launched through vpnPermissionLauncher. It
                        // returns null when approval already exists, and then refreshData runs
                        // directly.
                        VpnService.prepare(activity)?.let { activity.vpnPermissionLauncher.launch(it) } ?: activity.refreshData()
                    }
                }
            }

            7 -> {
                // The web view opens only when the config list has a non-null APP_WEB_VIEW entry
                // value; otherwise the event stays unhandled.
                if (!event!!.hasBeenHandled && (activity.configViewModel.configList.value as AppConfig?)?.getEntry("APP_WEB_VIEW")?.value as String? != null) {
                    event.getContentIfNotHandled()
                    activity.startActivity(
                        Intent(activity, WebViewActivity::class.java),
                        ActivityOptions.makeCustomAnimation(
                            activity,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                        ).toBundle()
                    )
                }
            }

            // Kinds 0, 8 and 14 show the event as an error toast. Kinds 9 and 15, and the else
            // branch that kind 16 reaches, show it as a success toast.
            8 -> activity.showErrorToast(event)

            9 -> activity.showSuccessToast(event)

            10 -> {
                val context = activity
                if (event != null && !event.hasBeenHandled) {
                    event.getContentIfNotHandled()
                    // The battery-optimization API needs Android M or later. On older versions
                    // nothing opens, although the event is still consumed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val intent = Intent()
                        val packageName = context.packageName
                        // The request screen opens only when the app is not already exempt, and it
                        // targets this package through a package: URI.
                        if (!(context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(packageName)) {
                            intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                            intent.data = Uri.parse("package:$packageName")
                            context.startActivity(intent)
                        }
                    }
                }
            }

            11 -> {
                val context = activity
                if (event != null && !event.hasBeenHandled) {
                    event.getContentIfNotHandled()
                    context.startActivity(ApnSettingsIntent())
                }
            }

            12 -> {
                val context = activity
                if (event != null && !event.hasBeenHandled) {
                    event.getContentIfNotHandled()
                    try {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        val packageName: String
                        val className: String
                        // Up to Android Q the settings package is targeted; later versions target
                        // the phone package. For example, on API 30 the class is
                        // com.android.phone.settings.RadioInfo.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            packageName = "com.android.settings"
                            className = "com.android.settings.RadioInfo"
                        } else {
                            packageName = "com.android.phone"
                            className = "com.android.phone.settings.RadioInfo"
                        }
                        intent.setClassName(packageName, className)
                        // The activity is started from the application context, which requires
                        // FLAG_ACTIVITY_NEW_TASK set above. If the screen does not exist, the
                        // exception is shown as a toast.
                        context.applicationContext.startActivity(intent)
                    } catch (e: Exception) {
                        Toasty.normal(context, e.toString()).show()
                    }
                }
            }

            13 -> {
                val context = activity
                // Unlike the other branches, a null event still opens the web view, with a null
                // URL extra; only an event that has already been handled is skipped.
                if (!(event != null && event.hasBeenHandled)) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    val content = if (event != null) event.getContentIfNotHandled() as String? else null
                    intent.putExtra("URL", content)
                    context.startActivity(
                        intent,
                        ActivityOptions.makeCustomAnimation(
                            context,
                            R.anim.slide_in_left,
                            R.anim.slide_out_right
                        ).toBundle()
                    )
                }
            }

            14 -> activity.showErrorToast(event)

            15 -> activity.showSuccessToast(event)

            else -> activity.showSuccessToast(event)
        }
    }

    /**
     * Kinds 0 to 16 forward to handleEvent, where kind 16 has no branch of its own and falls to
     * the success-toast default. Any other kind, such as 17 or -1, treats the payload as
     * AppConfig.
     */
    override fun invoke(payload: Any?) {
        when (kind) {
            in 0..16 -> handleEvent(payload as Event<*>?)

            else -> {
                // A null config or a missing entry counts as disabled, and only a Boolean true
                // value enables the web-view layout.
                val config = payload as AppConfig?
                val useWebView = config?.getEntry("APP_LAYOUT_WEBVIEW_ENABLED")?.value == true

                // The settings fragment replaces the container whenever the native layout is shown:
                // the web-view layout is disabled, or the device has no WebView.
                if (!useWebView || !activity.packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
                    // commit schedules the transaction instead of running it at once, so it
                    // executes after the content view below has been set.
                    activity.supportFragmentManager.commit {
                        replace(R.id.container, SettingsFragment(), "config")
                    }
                }

                // The WebView feature is checked again, so useV2 && useWebView selects the
                // web-view binding exactly when the fragment above was not committed.
                val useV2 = activity.packageManager
                    .hasSystemFeature(PackageManager.FEATURE_WEBVIEW)

                activity.setContentView((
                        if (useV2 && useWebView) {
                            // The binding receives the activity's view models and the activity as
                            // lifecycle owner, so its LiveData expressions update. It is stored on
                            // the activity before its root becomes the content view.
                            activity.webViewBinding = WebViewLayoutBinding.inflate(activity.layoutInflater)?.apply {
                                homeViewModel = activity.homeViewModel
                                configViewModel = activity.configViewModel
                                vpnViewModel = activity.vpnViewModel
                                statusViewModel = activity.statusViewModel
                                userViewModel = activity.userViewModel
                                lifecycleOwner = activity
                            }
                            activity.webViewBinding
                        } else {
                            // The main binding is wired the same way and stored in mainBinding,
                            // which kinds 2 and 4 read for the window token and for refreshLayout.
                            activity.mainBinding = MainActivityBinding.inflate(activity.layoutInflater)?.apply {
                                homeViewModel = activity.homeViewModel
                                configViewModel = activity.configViewModel
                                vpnViewModel = activity.vpnViewModel
                                statusViewModel = activity.statusViewModel
                                userViewModel = activity.userViewModel
                                lifecycleOwner = activity
                            }
                            activity.mainBinding
                        }
                        )?.root)
            }
        }
    }
}
