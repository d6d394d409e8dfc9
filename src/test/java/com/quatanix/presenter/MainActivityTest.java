/*
 * Robolectric tests of the main screen, each launched against a local backend server on a free
 * port whose address is passed through the backend.host and backend.port system properties. They
 * cover the config dialog and the stored default config, the web-view layout switch, and the
 * credential form with its stored user. They also cover the buttons that start other screens and
 * the hotspot service, and a full SSH connect and disconnect through local tunnel servers. Every
 * test calls start, since stop dereferences the backend that start sets. Database reads go through
 * offMainThread.
 */
package com.quatanix.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.config2.UserViewModel;
import app.dialogs.ConfigDialogFragment;
import app.model.ConfigListDto;
import app.ui.SettingsFragment;
import app.ui3.Event;
import backend.BackendServer;
import com.mirarex.service.HotSpotService;
import com.portalnet.vpn.R;
import config.db.ConfigLocalSource;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVpnService;
import start.MainScreen;
import com.velrifen.service.DtVpnService;
import com.velrifen.service.ShadowUnixLocalSocket;
import com.velrifen.service.ShadowVpnServiceBuilder;
import com.velrifen.service.TunnelStandIns;
import com.velrifen.service.VpnServiceManager;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import user.UserStore;

/** The main screen started as the launcher starts it, over the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Holds the per-test data folders for tests that change the backend data.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private BackendServer backend;

  /**
   * Starts the backend over the given folder, then launches the screen and blocks until
   * MainScreen.loaded reports it ready or the 30000 limit passes.
   */
  private MainActivity start(File data) throws Exception {
    backend = BackendServer.start(0, data);
    System.setProperty("backend.host", "127.0.0.1");
    System.setProperty("backend.port", String.valueOf(backend.port()));
    MainActivity activity = MainScreen.launch().get();
    MainScreen.runUntil(MainScreen.loaded(activity), 30000);
    return activity;
  }

  @After
  public void stop() throws Exception {
    backend.stop();
  }

  /**
   * Runs the read on a new single-thread executor and blocks for its result, so database reads
   * happen away from the main thread.
   */
  private static <T> T offMainThread(Callable<T> read) throws Exception {
    return Executors.newSingleThreadExecutor().submit(read).get();
  }

  /**
   * Only laid-out rows are children of the list, so the position must be among the visible rows.
   */
  private static String text(RecyclerView list, int position) {
    return ((TextView) list.getChildAt(position)).getText().toString();
  }

  @Test
  public void nativeLayoutListsTheConfigsAndKeepsTheChosenOne() throws Exception {
    MainActivity activity = start(new File("stubs/backend-data"));
    // With the default app config the native layout is used, so there is no web-view binding and
    // the form fragment is tagged config.
    assertNull(activity.getWebViewBinding());
    assertTrue(activity.getSupportFragmentManager().findFragmentByTag("config") instanceof SettingsFragment);

    activity.findViewById(R.id.configButton).performClick();
    ConfigDialogFragment configs = (ConfigDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogConfig");
    MainScreen.runUntil(() -> configs.dialog != null && configs.dialog.isShowing(), 5000);
    // The first category row, then the first two config rows, in the order the data gives them.
    assertEquals("Local", text(configs.binding.categoryList, 0));
    assertEquals("Local SSH", text(configs.binding.configList, 0));
    assertEquals("Local SSL", text(configs.binding.configList, 1));

    // Clicking the second row selects config 2 and closes the dialog.
    configs.binding.configList.getChildAt(1).performClick();
    MainScreen.runUntil(() -> !configs.dialog.isShowing(), 5000);
    assertEquals(2, ((ConfigListDto) activity.getStatusViewModel().getSelectedConfig().getValue()).id);
    ConfigLocalSource stored = KoinJavaComponent.get(ConfigLocalSource.class);
    // Also read back from the default-config table, which shows the choice is stored and not only
    // held in the view model.
    assertEquals(2, (int) offMainThread(() -> stored.database.defaultConfigDao().getDefaultConfig().configId));

    // chosen twice while connected: the tunnel is asked to stop once
    List<Object> stops = new ArrayList<>();
    // Marks the tunnel as connected; the list is cleared after observing so that anything
    // delivered on registration is not counted.
    activity.getVpnViewModel().connectionStatus.setValue(true);
    activity.getStatusViewModel().stopEvent.observeForever(stops::add);
    stops.clear();
    activity.getStatusViewModel().getConfigSelectionLiveData().setValue(new Event<>(null));
    activity.getStatusViewModel().getConfigSelectionLiveData().setValue(new Event<>(null));
    assertEquals(1, stops.size());
  }

  @Test
  public void webViewSwitchOnShowsTheWebViewLayout() throws Exception {
    // Copies the other two files and writes app_config.json with the web-view flag switched from
    // false to true; if the exact text is not found, the file is written unchanged and the wait
    // below times out.
    File data = folder.newFolder();
    for (String name : new String[] {"app_text.json", "configs.json"}) {
      Files.copy(Path.of("stubs/backend-data", name), data.toPath().resolve(name));
    }
    String config = Files.readString(Path.of("stubs/backend-data/app_config.json"), StandardCharsets.UTF_8);
    Files.writeString(data.toPath().resolve("app_config.json"),
        config.replace("\"APP_LAYOUT_WEBVIEW_ENABLED\", \"type\": \"BOOLEAN\", \"value\": false", "\"APP_LAYOUT_WEBVIEW_ENABLED\", \"type\": \"BOOLEAN\", \"value\": true"));
    // The web-view layout also needs the package manager to report the web-view system feature.
    shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);

    MainActivity activity = start(data);
    // The web-view binding is created only after the config loads, so it is polled for.
    MainScreen.runUntil(() -> activity.getWebViewBinding() != null, 30000);
    // The web-view layout must be the first child of the content view.
    assertEquals(activity.getWebViewBinding().getRoot(), activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0));
  }

  @Test
  public void credentialFieldsKeepWhatIsTypedAndAnEmptyUsernameIsCaught() throws Exception {
    MainActivity activity = start(new File("stubs/backend-data"));
    // the form's own view model (SettingsFragment's)
    UserViewModel user = (UserViewModel) ((SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("config")).serviceModel.getValue();
    EditText username = activity.findViewById(R.id.usernameInput);
    // Spaces are dropped: "ana maria" becomes "anamaria" and "s3 cret " becomes "s3cret", both in
    // the view model and in the stored user, and the field itself is rewritten to the cleaned
    // name.
    username.setText("ana maria");
    MainScreen.runUntil(() -> "anamaria".equals(user.getUsername().getValue()), 5000);
    activity.<EditText>findViewById(R.id.passwordInput).setText("s3 cret ");
    MainScreen.runUntil(() -> "s3cret".equals(user.getPassword().getValue()), 5000);
    assertEquals("anamaria", username.getText().toString());
    // Read from the user table rather than the view model, to show that the save reached the
    // database.
    UserStore store = KoinJavaComponent.get(UserStore.class);
    assertEquals("anamaria", offMainThread(() -> store.database.userDao().getUser().getUsername()));
    assertEquals("s3cret", offMainThread(() -> store.database.userDao().getUser().getPassword()));

    // Clearing the field stores an empty username, which the connect click then rejects with a
    // toast.
    username.setText("");
    MainScreen.runUntil(() -> "".equals(user.getUsername().getValue()), 5000);
    activity.getStatusViewModel().activateConfig(1); // as the config list does
    MainScreen.runUntil(() -> activity.getStatusViewModel().getSelectedConfig().getValue() != null, 5000);
    ShadowVpnService.setPrepareResult(null); // VPN consent given before
    activity.findViewById(R.id.connectButton).performClick();
    // String.valueOf turns a missing toast into "null", so the comparison fails until the toast
    // appears.
    MainScreen.runUntil(() -> "Invalid username".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
  }

  @Test
  public void requestControlsStartTheirScreensAndTheHotspotControlStartsItsProxy() throws Exception {
    MainActivity activity = start(new File("stubs/backend-data"));
    ShadowApplication app = shadowOf(activity.getApplication());
    app.clearNextStartedActivities(); // the start's notification permission request
    // getNextStartedActivity takes the started intents in order, so clicks and reads must
    // alternate in this order.
    activity.findViewById(R.id.batteryButton).performClick();
    Intent battery = app.getNextStartedActivity();
    assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
    // The battery request carries the app's own package as package: data.
    assertEquals("package:com.portalnet.vpn", battery.getDataString());
    activity.findViewById(R.id.apnButton).performClick();
    assertEquals("android.settings.APN_SETTINGS", app.getNextStartedActivity().getAction());
    activity.findViewById(R.id.radioInfoButton).performClick();
    // Radio info is started by explicit component class name.
    assertEquals("com.android.phone.settings.RadioInfo", app.getNextStartedActivity().getComponent().getClassName());
    activity.findViewById(R.id.webPageButton).performClick();
    assertEquals(WebViewActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

    // The worker is interrupted in finally, so its thread does not outlive the test even when the
    // assertion fails.
    HotSpotService hotspot = MainScreen.startHotspot(activity);
    try {
      assertNotNull(shadowOf(hotspot).getLastForegroundNotification());
    } finally {
      hotspot.getWorker().interrupt();
    }
  }

  @Test
  @Config(shadows = {ShadowUnixLocalSocket.class, ShadowVpnServiceBuilder.class})
  public void connectButtonConnectsTheChosenSshConfigThroughTheSshServerAndStops() throws Exception {
    // Local tunnel servers; the sshd port is written into the backend data so that the SSH config
    // points at it.
    TunnelStandIns tunnel = new TunnelStandIns(ApplicationProvider.getApplicationContext());
    try {
      MainActivity activity = start(MainScreen.providerData(folder.newFolder(), tunnel.sshd.port(), 0));
      // Connects with the named config and credentials and returns the controller of the VPN
      // service it starts.
      ServiceController<DtVpnService> service = MainScreen.connect(activity, "Local SSH", "alice", "s3cret");
      TextView status = activity.findViewById(R.id.statusText);
      MainScreen.runUntil(() -> "CONNECTED".equals(status.getText().toString()), 20000);
      // A fetch through the local SOCKS port must return the server's reply, with exactly one SSH
      // session open.
      assertEquals("hello", TunnelStandIns.fetchThroughSocks(VpnServiceManager.INSTANCE.getConfig().localPort.getValue()));
      assertEquals(1, tunnel.sshd.sessions());

      // A second click on the connect button disconnects; the session count falling to 0 shows the
      // SSH session closed, and the service must have stopped itself.
      activity.findViewById(R.id.connectButton).performClick();
      MainScreen.runUntil(() -> "DISCONNECTED".equals(status.getText().toString()) && tunnel.sshd.sessions() == 0, 20000);
      assertTrue(shadowOf(service.get()).isStoppedBySelf());
    } finally {
      // Stops the tunnel servers even when an assertion fails.
      tunnel.stop();
    }
  }
}
