package callbacks

import android.os.Bundle
import com.quatanix.presenter.WebViewActivity
import config.AppConfig

/**
 * WebViewActivity's observer of the app config (kind 1): on a fresh start without a "URL" extra it
 * loads the config's APP_WEB_VIEW page.
 */
class UrlLoader(
    val kind: Int,
    val activity: WebViewActivity,
    val savedInstanceState: Bundle?,
    val url: String?
) : (AppConfig?) -> Unit {

    override fun invoke(config: AppConfig?) {
        if (savedInstanceState != null || !url.isNullOrEmpty()) return
        val page = config?.getEntry("APP_WEB_VIEW")?.value as String?
        if (!page.isNullOrEmpty()) {
            activity.binding?.webview?.loadUrl(page)
        }
    }
}
