/*
 * Robolectric tests of the push-message service against a local backend server; the service is
 * resolved from the manifest for Firebase's messaging event and created as Firebase creates it.
 * One test broadcasts a data message and checks the single posted notification, whose title has
 * lost its HTML tags. It also checks that the message dialog shows that notification on the first
 * launch of the main screen but not on the second. The other test passes a new token to the
 * service and checks that the backend receives it with the device id uppercased and a non-empty
 * client id.
 */
package com.quatanix.presenter.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import androidx.test.core.app.ApplicationProvider;
import api.DeviceTokenRequest;
import app.dialogs.ExternalMessageFragment;
import backend.BackendServer;
import com.quatanix.presenter.MainActivity;
import com.velrifen.service.TunnelStandIns;
import java.io.File;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.MainScreen;

/** Push messages and token registration, delivered as Google Play services and Firebase deliver them (no Firebase server). */
@RunWith(RobolectricTestRunner.class)
public class DtFirebaseMessagingServiceTest {
  private BackendServer backend;
  private DtFirebaseMessagingService service;

  @Before
  public void start() throws Exception {
    // Serves stubs/backend-data directly, since neither test changes it.
    backend = BackendServer.start(0, new File("stubs/backend-data"));
    System.setProperty("backend.host", "127.0.0.1");
    System.setProperty("backend.port", String.valueOf(backend.port()));
    // the service that the manifest gives Firebase's intent, as Firebase starts it
    Context app = ApplicationProvider.getApplicationContext();
    Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
    // The query shows the manifest maps the messaging event to this service before the service is
    // built.
    List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
    assertEquals(DtFirebaseMessagingService.class.getName(), found.get(0).serviceInfo.name);
    service = Robolectric.buildService(DtFirebaseMessagingService.class, event).create().get();
  }

  @After
  public void stop() throws Exception {
    backend.stop();
  }

  @Test
  public void dataMessageIsNotifiedAndShownOnceByTheMessageDialog() throws Exception {
    // a high-priority data message as Google Play services (holding the SEND permission) broadcasts it:
    // the manifest's FirebaseInstanceIdReceiver starts the service, which Android then creates
    Application app = ApplicationProvider.getApplicationContext();
    shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
    app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
        .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("from", "app@fcm.googleapis.com")
        .putExtra("title", "<b>Manutenção</b>").putExtra("message", "Servidor 1 volta às 10h"));
    // Waits until the receiver has asked for a service start; the next line then runs that start
    // for this service class so the message is handled.
    MainScreen.runUntil(() -> !shadowOf(app).getAllStartedServices().isEmpty(), 10000);
    TunnelStandIns.startService(app, DtFirebaseMessagingService.class);

    NotificationManager manager = service.getSystemService(NotificationManager.class);
    MainScreen.runUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000);
    List<Notification> posted = shadowOf(manager).getAllNotifications();
    // Exactly one notification is posted for the message.
    assertEquals(1, posted.size());
    // The <b> tags of the sent title are missing from the notification title.
    assertEquals("Manutenção", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Servidor 1 volta às 10h", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

    // The first launch after the message shows it in the message dialog.
    ExternalMessageFragment shown = messageDialogOf(MainScreen.launch().get());
    assertTrue(shown.dialog.isShowing());
    assertEquals("Manutenção", shown.binding.headerTitle.getText().toString());
    assertEquals("Servidor 1 volta às 10h", shown.binding.contentText.getText().toString());

    // A second launch does not show the same message again.
    assertFalse(messageDialogOf(MainScreen.launch().get()).dialog.isShowing());
  }

  @Test
  public void newTokenIsRegisteredWithTheBackend() throws Exception {
    // the device's id (Robolectric's device has none)
    Settings.Secure.putString(service.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    // The service sends the token with the device id from Settings.Secure; the backend records
    // each request, read back through tokens().
    service.onNewToken("token-1");
    MainScreen.runUntil(() -> !backend.tokens().isEmpty(), 10000);
    DeviceTokenRequest request = backend.tokens().get(0);
    assertEquals("token-1", request.getToken());
    // The id set in lowercase arrives uppercased.
    assertEquals("9774D56D682E549C", request.getAndroidId());
    assertFalse(request.getClientId().isEmpty());
  }

  private static ExternalMessageFragment messageDialogOf(MainActivity activity) {
    // Returns null when no fragment has the tag; otherwise it is cast to the message dialog type.
    return (ExternalMessageFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogMessage");
  }
}
