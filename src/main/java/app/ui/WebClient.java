package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import c9.b1_2;

import com.quatanix.presenter.WebViewActivity;

import ga.m_2;

/**
 * Keeps http and https links inside the WebView and hands every other scheme to the system.
 */
public final class WebClient extends WebViewClient {
    public final WebViewActivity host;

    public WebClient(WebViewActivity webViewActivity) {
        super();

        this.host = webViewActivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        b1_2.m("view", webView);
        b1_2.m("url", url);
        // Cookies are flushed after each page load, so a session persists after the app is closed.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().flush();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        b1_2.m("view", webView);
        b1_2.m("url", url);
        // m_2.Y with false matches the prefix case-sensitively, so "HTTP:" goes to the external
        // path.
        if (m_2.Y(url, "http:", false) || m_2.Y(url, "https:", false)) {

            return false;
        }
        // non-web schemes are handed to another app
        try {
            this.host.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
