/*
 * Robolectric tests of the web page screen as the main screen starts it: each test sets a request
 * on a main-screen view model, takes the started intent, and builds WebViewActivity from it.
 * Before each test the backend address points at a port that was just closed, so no backend
 * answers and the app keeps its bundled config.
 */
package com.quatanix.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import app.ui3.Event;
import java.net.ServerSocket;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import start.MainScreen;

/** The web page screen, opened from the main screen where it opens it (WebViewStateHandler kinds 13 and 7). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
  private MainActivity main;

  @Before
  public void start() throws Exception {
    // Port 0 picks a free port, and try-with-resources closes it before launch, so connections to
    // it are refused.
    try (ServerSocket closed = new ServerSocket(0)) { // no backend: the bundled app config stays
      System.setProperty("backend.host", "127.0.0.1");
      System.setProperty("backend.port", String.valueOf(closed.getLocalPort()));
    }
    main = MainScreen.launch().get();
    // The loaded config list is the sign that the screen is ready here.
    MainScreen.runUntil(() -> main.getConfigViewModel().getConfigList().getValue() != null, 30000);
  }

  private WebViewActivity opened() {
    // Checks that the started intent targets WebViewActivity before building the activity with
    // that same intent.
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
  }

  @Test
  public void pageOfTheUrlExtraOpensAndBackGoesThroughItsHistory() {
    // A web page request carrying a URL opens the page with that URL, which the web view loads
    // directly.
    main.getConfigViewModel().getWebPageRequest().setValue(new Event<>("https://example.org/report"));
    WebViewActivity page = opened();
    ShadowWebView web = shadowOf((WebView) page.binding.webview);
    assertEquals("https://example.org/report", web.getLastLoadedUrl());

    // With history, back calls goBack once and keeps the activity; without history, back finishes
    // it.
    web.setCanGoBack(true);
    page.onBackPressed();
    assertEquals(1, web.getGoBackInvocations());
    assertFalse(page.isFinishing());
    web.setCanGoBack(false);
    page.onBackPressed();
    assertTrue(page.isFinishing());
  }

  @Test
  public void withoutUrlExtraTheConfiguredPageOpens() throws Exception {
    // A dialog request with null content opens the page with no URL extra; the configured page
    // loads asynchronously, so it is polled for.
    main.getVpnViewModel().getDialogRequest().setValue(new Event<>(null));
    WebViewActivity page = opened();
    assertNull(page.getIntent().getStringExtra("URL"));
    ShadowWebView web = shadowOf((WebView) page.binding.webview);
    MainScreen.runUntil(() -> web.getLastLoadedUrl() != null, 30000);
    assertEquals("https://appassets.androidplatform.net/assets/index.html", web.getLastLoadedUrl());
  }
}
