package app.ui3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import app.lang.NullChecks;

import app.text.StringUtils;

import app.assets.AssetResolver;

import app.webkit.PathHandlerRegistry;

import app.web.AssetsPathHandler;
import app.web.PathEntry;

import app.pair.PathHandlerPair;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class WebClient extends WebViewClientCompat {
    public final PathHandlerRegistry handler;
    public final SoftReference contextRef;

    /**
     * The context must still be alive here; a cleared reference fails the null check at
     * construction.
     */
    public WebClient(SoftReference weakRef) {
        this.contextRef = weakRef;
        List tempList = new ArrayList();
        Object contextObj = weakRef.get();
        NullChecks.checkNotNull(contextObj);
        Context ctx = (Context) contextObj;
        AssetsPathHandler assetsHandler = new AssetsPathHandler(ctx);
        tempList.add(new PathHandlerPair("/assets/", assetsHandler));
        ArrayList pathList = new ArrayList();
        Iterator it = tempList.iterator();
        while (it.hasNext()) {
            PathHandlerPair item = (PathHandlerPair) it.next();
            pathList.add(new PathEntry(
                    "appassets.androidplatform.net",
                    (String) item.first,
                    false,
                    (AssetsPathHandler) item.second
            ));
        }
        this.handler = new PathHandlerRegistry(pathList);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        NullChecks.checkParameter("view", view);
        NullChecks.checkParameter("url", url);
        CookieManager cm = CookieManager.getInstance();

        // Cookies are flushed after each page load so they persist past the process.
        cm.setAcceptCookie(true);
        cm.acceptCookie();
        cm.flush();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        NullChecks.checkParameter("view", view);
        NullChecks.checkParameter("request", request);
        Uri uri = request.getUrl();
        Iterator it = handler.entries.iterator();
        String prefix;
        AssetsPathHandler assetsHandler;

        // Find the first entry whose scheme, authority and path prefix match
        do {
            if (!it.hasNext()) {
                return null;
            }
            PathEntry entry = (PathEntry) it.next();
            boolean schemeMatch = uri.getScheme().equals("http");
            prefix = entry.prefix;
            // An entry matches only for http or https, the entry's authority, and a path starting
            // with its prefix; plain http also needs allowHttp, which is false for the assets
            // entry.
            if (schemeMatch && !entry.allowHttp || !uri.getScheme().equals("http") && !uri.getScheme().equals("https") || !uri.getAuthority().equals(entry.authority) || !uri.getPath().startsWith(prefix)) {
                assetsHandler = null;
            } else {
                assetsHandler = entry.handler;
            }
        } while (assetsHandler == null);

        // prefix is treated as a regex and only its first occurrence removed, so
        // "/assets/img/a.png" becomes "img/a.png".
        String actualPath = uri.getPath().replaceFirst(prefix, "");
        try {
            AssetResolver resolver = assetsHandler.resolver;
            // A leading slash is dropped unless the path is just "/"; asset paths are relative to
            // the assets root.
            String relativePath = (actualPath.length() <= 1 || actualPath.charAt(0) != '/') ? actualPath : actualPath.substring(1);
            InputStream stream = resolver.context.getAssets().open(relativePath, 2);
            // .svgz files are gunzipped here, while the MIME type is still guessed from the
            // original path.
            if (relativePath.endsWith(".svgz")) {
                stream = new GZIPInputStream(stream);
            }
            String mimeType = AssetResolver.guessMimeType(actualPath);
            return new WebResourceResponse(mimeType, null, stream);
        } catch (IOException e) {
            Log.e("WebViewAssetLoader", "Error opening asset path: " + actualPath, e);
            // A missing asset returns an empty response rather than null, so the request is not
            // passed on to the network.
            return new WebResourceResponse(null, null, null);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        NullChecks.checkParameter("view", view);
        NullChecks.checkParameter("url", url);
        // Web URLs load inside the WebView; anything else goes to an external app and is never
        // loaded here.
        if (StringUtils.startsWith(url, "http:", false) || StringUtils.startsWith(url, "https:", false)) {
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            Object weakCtxObj = contextRef.get();
            NullChecks.checkNotNull(weakCtxObj);
            ((Context) weakCtxObj).startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to open the link it is logged and dropped, still returning true so the
            // WebView does not try it.
            e.printStackTrace();
        }
        return true;
    }
}
