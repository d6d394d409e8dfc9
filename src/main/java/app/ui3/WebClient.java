/*
 * Serves bundled app assets under a fixed virtual https domain, saves cookies to storage after
 * each page load, and sends non-web links to other apps. It holds the Context only through a
 * SoftReference. The constructor needs that Context to build the asset loader, and link handling
 * reads it again each time it is called.
 */
package app.ui3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewAssetLoader;
import androidx.webkit.WebViewAssetLoader.AssetsPathHandler;
import androidx.webkit.WebViewClientCompat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.lang.ref.SoftReference;

public final class WebClient extends WebViewClientCompat {
    public final WebViewAssetLoader handler;
    public final SoftReference contextRef;

    /**
     * The Context must still be reachable here: checkNotNull throws NullPointerException
     * otherwise. AssetsPathHandler maps /assets/ on that domain to the app's assets folder.
     */
    public WebClient(SoftReference weakRef) {
        this.contextRef = weakRef;
        Object contextObj = weakRef.get();
        Intrinsics.checkNotNull(contextObj);
        Context ctx = (Context) contextObj;
        AssetsPathHandler assetsHandler = new AssetsPathHandler(ctx);
        this.handler = new WebViewAssetLoader.Builder()
                .setDomain("appassets.androidplatform.net")
                .addPathHandler("/assets/", assetsHandler)
                .build();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        CookieManager cookieManager = CookieManager.getInstance();

        // Turns on cookie acceptance for the whole app; flush then writes the current cookies to
        // persistent storage. The acceptCookie result is discarded.
        cookieManager.setAcceptCookie(true);
        cookieManager.acceptCookie();
        cookieManager.flush();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        // Only https://appassets.androidplatform.net/assets/... is answered, from the app's assets;
        // a missing asset gets an empty response rather than going to the network.
        return handler.shouldInterceptRequest(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        if (StringsKt.startsWith(url, "http:", false) || StringsKt.startsWith(url, "https:", false)) {
            return false;
        }
        try {
            // Other schemes, for example a tel: link, open an ACTION_VIEW intent. If the Context
            // has been collected, checkNotNull throws NullPointerException, which this catch does
            // not handle.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            Object weakCtxObj = contextRef.get();
            Intrinsics.checkNotNull(weakCtxObj);
            ((Context) weakCtxObj).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Returns true even when no activity could open the link, so the WebView never tries to
        // load a non-http URL itself.
        return true;
    }
}
