/*
 * Drives full-screen video for a WebView: when the page asks to show a custom view, that view is
 * laid over the activity's decor view, and hiding it removes the view and restores the saved
 * window state. The private constructor's kind decides how host is read. Kind 0 casts host
 * directly to WebViewActivity, while kind 1 unwraps a SoftReference to an Activity on every
 * access. customView, savedUiVisibility, savedOrientation and customViewCallback are shared state:
 * onShowCustomView writes them, and onHideCustomView reads them back and clears them, so a show
 * must come before the matching hide.
 */
package app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.portalnet.vpn.R
import com.quatanix.presenter.WebViewActivity
import java.lang.ref.SoftReference

/**
 * The public constructors only ever pass 0 or 1 as kind. Any value other than 0 takes the
 * SoftReference branch in every method.
 */
class WebChromeHandler private constructor(
    val kind: Int,
    val host: Any
) : WebChromeClient() {

    /**
     * Kind 0 holds the activity itself, so title updates can reach its toolbar binding.
     */
    constructor(activity: WebViewActivity) : this(0, activity)

    /**
     * Kind 1 holds a referent that the garbage collector may clear, so most methods check get()
     * before touching the activity.
     */
    constructor(reference: SoftReference<*>) : this(1, reference)

    /**
     * A show sets this field, and a hide that reaches the activity clears it; the poster check and
     * the re-entry check both rely on it.
     */
    var customView: View? = null
    var savedUiVisibility: Int = 0
    var savedOrientation: Int = 0
    var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * The poster drawable is returned only while a custom view is shown, and in kind 1 only while
     * the activity can still be reached; otherwise the result is null.
     */
    override fun getDefaultVideoPoster(): Bitmap? = when (kind) {
        0 -> if (customView != null) {
            BitmapFactory.decodeResource((host as WebViewActivity).applicationContext.resources, R.drawable.video_poster)
        } else {
            null
        }

        else -> {
            if (customView != null && (host as SoftReference<*>).get() != null) {
                BitmapFactory.decodeResource(
                    ((host as SoftReference<*>).get() as Activity).resources,
                    R.drawable.video_poster
                )
            } else {
                null
            }
        }
    }

    override fun onHideCustomView() {
        when (kind) {
            0 -> {
                val activity = host as WebViewActivity
                ((activity.window.decorView) as FrameLayout).removeView(customView)
                customView = null
                (activity.window.decorView).systemUiVisibility = savedUiVisibility
                activity.requestedOrientation = savedOrientation
                // The callback is told the view is gone only after the window has been restored,
                // and is then dropped so the next show starts from empty state.
                customViewCallback!!.onCustomViewHidden()
                customViewCallback = null
            }

            else -> {
                // If the activity has been collected, nothing is restored and all four fields keep
                // their values.
                if ((host as SoftReference<*>).get() != null) {
                    ((((host as SoftReference<*>).get() as Activity).window.decorView) as FrameLayout).removeView(customView)
                    customView = null
                    (((host as SoftReference<*>).get() as Activity).window.decorView).systemUiVisibility = savedUiVisibility
                    ((host as SoftReference<*>).get() as Activity).requestedOrientation = savedOrientation
                    customViewCallback!!.onCustomViewHidden()
                    customViewCallback = null
                }
            }
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        when (kind) {
            // The toolbar takes the page title. If binding is null, nothing happens.
            0 -> ((host as WebViewActivity).binding?.toolbar as Toolbar?)?.setTitle(title)

            else -> super.onReceivedTitle(view, title)
        }
    }

    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        when (kind) {
            0 -> {
                // A show request that arrives while a view is already up hides the current view
                // instead; the new view and its callback are not kept.
                if (customView != null) {
                    onHideCustomView()
                } else {
                    customView = view
                    val activity = host as WebViewActivity
                    // Visibility and orientation are captured before anything changes, so
                    // onHideCustomView can put them back.
                    savedUiVisibility = (activity.window.decorView).systemUiVisibility
                    savedOrientation = activity.requestedOrientation
                    customViewCallback = callback
                    ((activity.window.decorView) as FrameLayout).addView(customView, FrameLayout.LayoutParams(-1, -1))
                    // A fixed systemUiVisibility flag value is applied; the value it replaces was
                    // saved above.
                    activity.window.decorView.systemUiVisibility = 3846
                }
            }

            else -> {
                // A cleared reference also routes to onHideCustomView, which then does nothing
                // because it checks the same reference.
                if (customView != null || (host as SoftReference<*>).get() == null) {
                    onHideCustomView()
                } else {
                    customView = view
                    savedUiVisibility = (((host as SoftReference<*>).get() as Activity).window.decorView).systemUiVisibility
                    savedOrientation = ((host as SoftReference<*>).get() as Activity).requestedOrientation
                    customViewCallback = callback
                    ((((host as SoftReference<*>).get() as Activity).window.decorView) as FrameLayout).addView(customView, FrameLayout.LayoutParams(-1, -1))
                    ((host as SoftReference<*>).get() as Activity).window.decorView.systemUiVisibility = 3846
                }
            }
        }
    }
}
