/*
 * Shows a web page in a WebView under a toolbar with an up button. onCreate binds the layout,
 * loads the intent's "URL" extra if it is non-empty, and then observes an AppConfigViewModel's
 * config list through a UrlLoader. Back presses walk the WebView history before leaving. The
 * WebView's state is saved and restored along with the activity's, and the WebView is destroyed
 * with it.
 */
package com.quatanix.presenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.portalnet.vpn.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.LazyKt;

import callbacks.UrlLoader;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import app.config2.AppConfigViewModel;

import app.ui.ClickDispatcher;
import app.ui.ValueObserver;
import app.ui.ViewModelFactory;
import app.ui.WebChromeHandler;
import app.ui.WebClient;

import com.portalnet.vpn.databinding.ActivityWebViewBinding;

public final class WebViewActivity extends AppCompatActivity {
    public static final int defaultFlag = 0;
    /**
     * The lock-guarded lazy builds the view model on the first getValue, which is the read in
     * onCreate.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ViewModelFactory(this, 5));

    /**
     * Stays null until onCreate finds both required views, and every later use checks it for null.
     */
    public ActivityWebViewBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the layout and bind its views; a missing required child view is reported by its id
        View rootView = getLayoutInflater().inflate(R.layout.activity_web_view, null, false);
        // missingViewId follows the lookup: if the toolbar is absent the error names toolbar, and
        // if the toolbar exists but the web view does not, it names webview.
        int missingViewId = R.id.toolbar;
        Toolbar toolbarView = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbarView != null) {
            missingViewId = R.id.webview;
            WebView webViewView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.webview);
            if (webViewView != null) {
                this.binding = new ActivityWebViewBinding((LinearLayout) rootView, toolbarView, webViewView);
                setContentView((LinearLayout) this.binding.root);

                Toolbar toolbar = this.binding != null ? (Toolbar) this.binding.toolbar : null;
                // Making the toolbar the action bar is what lets the getSupportActionBar calls
                // below return non-null and enable the up arrow.
                setSupportActionBar(toolbar);

                androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                }

                androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setDisplayShowHomeEnabled(true);
                }
                ActivityWebViewBinding toolbarBinding = binding;

                if (toolbarBinding != null) {
                    Toolbar navigationToolbar = (Toolbar) toolbarBinding.toolbar;
                    if (navigationToolbar != null) {
                        navigationToolbar.setNavigationOnClickListener(new ClickDispatcher(this, 0));
                    }
                }

                String url = getIntent().getStringExtra("URL");
                // A missing extra becomes an empty string, and an empty URL skips the initial
                // load; the UrlLoader below still receives the original, possibly null, value.
                String nonNullUrl = url == null ? "" : url;

                if (!nonNullUrl.isEmpty()) {
                    ActivityWebViewBinding webViewBinding = this.binding;
                    if (webViewBinding != null && webViewBinding.webview != null) {
                        ((WebView) webViewBinding.webview).loadUrl(nonNullUrl);
                    }
                }

                AppConfigViewModel viewModel = (AppConfigViewModel) this.viewModel.getValue();
                LiveData configList = viewModel.getConfigList();

                UrlLoader urlLoader = new UrlLoader(1, this, savedInstanceState, url);
                // With this activity as owner, the observer is called only while the activity is
                // at least started and is removed when it is destroyed.
                configList.observe(this, new ValueObserver(2, urlLoader));

                WebSettings webSettings = this.binding != null && this.binding.webview != null ? this.binding.webview.getSettings() : null;
                if (webSettings != null) {
                    webSettings.setJavaScriptEnabled(true);
                }

                WebSettings webSettings2 = this.binding != null && this.binding.webview != null ? this.binding.webview.getSettings() : null;
                if (webSettings2 != null) {
                    webSettings2.setDomStorageEnabled(true);
                }

                WebSettings webSettings3 = this.binding != null && this.binding.webview != null ? this.binding.webview.getSettings() : null;
                if (webSettings3 != null) {
                    webSettings3.setSaveFormData(true);
                }

                WebView webView = this.binding != null ? this.binding.webview : null;
                if (webView != null) {
                    // Page navigation callbacks go to WebClient and browser-chrome callbacks go to
                    // WebChromeHandler, both given this activity.
                    webView.setWebViewClient(new WebClient(this));
                }

                WebView webView2 = this.binding != null ? this.binding.webview : null;
                if (webView2 != null) {
                    webView2.setWebChromeClient(new WebChromeHandler(this));
                }
                return;
            }
        }
        // Reached only when a required view was missing; the resource name of the id left in
        // missingViewId goes into the exception message.
        String resourceName = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void finish() {
        super.finish();
        // Called after super.finish so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public final void onBackPressed() {
        boolean canGoBack = false;
   
        WebView webView = binding != null ? binding.webview : null;

        // Back first steps through the page history; only when the WebView has no history, or the
        // binding is missing, does the activity handle back normally.
        if (webView != null && webView.canGoBack()) {
             canGoBack = true;
        }
        if (canGoBack) {
            WebView webView2 = this.binding != null ? this.binding.webview : null;
            if (webView2 != null) {
                webView2.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        WebView webView = this.binding != null ? this.binding.webview : null;
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy so its resources are released while
            // the activity is torn down.
            webView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the saved back/forward history is applied to a WebView that
        // onCreate has already set up.
        super.onRestoreInstanceState(savedInstanceState);
        WebView webView = this.binding != null ? this.binding.webview : null;

        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WebView webView = this.binding != null ? this.binding.webview : null;
        if (webView != null) {
            // Writes the WebView's back/forward history into the bundle the activity saves, for
            // onRestoreInstanceState to read back.
            webView.saveState(outState);
        }
    }
}
