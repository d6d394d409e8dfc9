/*
 * Web view client for WebViewActivity. When a page finishes, it enables and persists cookies
 * through the shared CookieManager. On navigation, it keeps http and https links in the web view
 * and hands any other scheme to the system as a VIEW intent started from the host activity.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.quatanix.presenter.WebViewActivity;



public final class WebClient extends WebViewClient {
    public final WebViewActivity host;

    public WebClient(WebViewActivity webViewActivity) {
        super();

        this.host = webViewActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().acceptCookie();
        // flush writes the in-memory cookies to persistent storage, so they outlive the process.
        CookieManager.getInstance().flush();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // StringsKt.startsWith with false matches the prefix case-sensitively, so "HTTP:" goes to the external
        // path.
        if (StringsKt.startsWith(url, "http:", false) || StringsKt.startsWith(url, "https:", false)) {

            return false;
        }
        // non-web schemes are handed to another app
        try {
            this.host.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));

        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, the error is only printed. True is still returned,
            // so the web view does not try to load the URL itself.
            e.printStackTrace();
        }
        return true;
    }
}
