package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.config2.UserViewModel;
import app.dialogs.ConfigDialogFragment;
import app.model.ConfigListDto;
import app.ui.SettingsFragment;
import backend.BackendServer;
import com.mirarex.service.HotSpotService;
import com.portalnet.vpn.R;
import com.quatanix.presenter.MainActivity;
import com.quatanix.presenter.WebViewActivity;
import com.velrifen.service.DtVpnService;
import com.velrifen.service.ShadowUnixLocalSocket;
import com.velrifen.service.ShadowVpnServiceBuilder;
import com.velrifen.service.TunnelStandIns;
import com.velrifen.service.VpnServiceManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWebView;
import provider.TlsFront;

/**
 * The program's start (README): the backend stand-in on loopback with stubs/backend-data, then the app
 * under Robolectric as Android starts it (DtApplication, the manifest's content providers, MainActivity
 * from the launcher intent). It lets the app load its data, prints the texts on the screen, opens the
 * config list with the "configs" button, saves a screenshot of the screen and chooses the first config, then
 * presses the request controls and the hotspot control, printing what each starts.
 * With -Dconnect=<config name> it then chooses that config, logs in to the provider's stand-ins and connects.
 * Not a test: surefire runs it only when named, `mvn -B -q test -Dtest=start.MainScreen`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowUnixLocalSocket.class, ShadowVpnServiceBuilder.class})
public class MainScreen {

  /**
   * Android creates the manifest's content providers (FirebaseInitProvider, which initialises
   * FirebaseApp) when the app's process starts; Robolectric creates only the Application, so this
   * does the rest. Then MainActivity from the launcher intent, as the launcher starts it.
   */
  public static ActivityController<MainActivity> launch() throws Exception {
    PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
    for (ProviderInfo info : pm.getPackageInfo("com.portalnet.vpn", PackageManager.GET_PROVIDERS).providers) {
      // Each provider is created with its manifest entry; a class that is not a ContentProvider
      // fails at asSubclass.
      Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
    }
    Intent launcher = pm.getLaunchIntentForPackage("com.portalnet.vpn");
    // setup() takes the activity through create, start and resume until it is visible.
    return Robolectric.buildActivity(MainActivity.class, launcher).setup();
  }

  /** The first-run loads are over, and the backend's version checks that the first resume starts. */
  public static BooleanSupplier loaded(MainActivity activity) {
    // Boolean.TRUE.equals counts a null value as not yet. All four must hold at once.
    return () -> activity.getStatusViewModel().getProfiles().getValue() != null
        && Boolean.TRUE.equals(activity.getConfigViewModel().getLoading().getValue())
        && Boolean.TRUE.equals(activity.getHomeViewModel().getLoadingState().getValue())
        && Boolean.TRUE.equals(activity.getStatusViewModel().enabledState.getValue());
  }

  /** Runs the main thread's work until the condition holds (the app's loads run on other threads). */
  public static void runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
    // The deadline is in real time; the sleep lets the other threads work between idles.
    for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); Thread.sleep(20)) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("not reached in " + millis + " ms");
      }
      ShadowLooper.idleMainLooper();
    }
    // Runs what the change that met the condition posted.
    ShadowLooper.idleMainLooper();
  }

  /** A copy of the backend's data whose configs name the SSH stand-in's and the TLS front's ports. */
  public static File providerData(File folder, int sshPort, int tlsPort) throws Exception {
    for (String name : new String[] {"app_config.json", "app_text.json", "configs.json", "users.json"}) {
      String text = Files.readString(Path.of("stubs/backend-data", name), StandardCharsets.UTF_8);
      // Only the exact text "port": 2222 (one space) is replaced; an SSH port of 40123 gives
      // "port": 40123.
      Files.writeString(folder.toPath().resolve(name), text.replace("\"port\": 2222", "\"port\": " + sshPort).replace("\"port\": 2443", "\"port\": " + tlsPort));
    }
    return folder;
  }

  /**
   * Chooses the named config in the config list, types the credentials into the form, presses connect and
   * gives the VPN consent the app asks for (VpnService.prepare's intent, answered OK); then starts
   * DtVpnService from the intent the app started it with, as Android does.
   */
  public static ServiceController<DtVpnService> connect(MainActivity activity, String config, String username, String password) throws Exception {
    activity.findViewById(R.id.configButton).performClick();
    ConfigDialogFragment configs = (ConfigDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogConfig");
    runUntil(() -> configs.dialog != null && configs.dialog.isShowing(), 10000);
    // Every row whose text equals the name is clicked, so the rows must be TextViews.
    for (int i = 0; i < configs.binding.configList.getChildCount(); i++) {
      if (config.equals(((TextView) configs.binding.configList.getChildAt(i)).getText().toString())) {
        configs.binding.configList.getChildAt(i).performClick();
      }
    }
    runUntil(() -> !configs.dialog.isShowing() && activity.getStatusViewModel().getSelectedConfig().getValue() != null
        && config.equals(((ConfigListDto) activity.getStatusViewModel().getSelectedConfig().getValue()).name), 10000);
    // typed one field after the other; the form's own view model (SettingsFragment's) keeps what is typed
    UserViewModel user = (UserViewModel) ((SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("config")).serviceModel.getValue();
    activity.<EditText>findViewById(R.id.usernameInput).setText(username);
    runUntil(() -> username.equals(user.getUsername().getValue()), 10000);
    activity.<EditText>findViewById(R.id.passwordInput).setText(password);
    runUntil(() -> password.equals(user.getPassword().getValue()), 10000);
    // A non-null result makes VpnService.prepare ask for consent with this intent. Null afterwards
    // means consent is given, so later checks pass.
    ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.CONSENT"));
    activity.findViewById(R.id.connectButton).performClick();
    ShadowActivity screen = Shadows.shadowOf(activity);
    Intent consent = screen.getNextStartedActivityForResult().intent;
    ShadowVpnService.setPrepareResult(null);
    // RESULT_OK goes to the activity as the user's approval.
    screen.receiveResult(consent, Activity.RESULT_OK, null);
    Application app = activity.getApplication();
    // startService fails at once if the intent is not there yet, so this waits for it.
    runUntil(() -> Shadows.shadowOf(app).getAllStartedServices().stream().anyMatch(
        intent -> DtVpnService.class.getName().equals(intent.getComponent().getClassName())), 10000);
    ServiceController<DtVpnService> service = TunnelStandIns.startService(app, DtVpnService.class);
    // So later lookups do not find this intent again.
    Shadows.shadowOf(app).clearStartedServices();
    return service;
  }

  /** Presses the hotspot control, then starts HotSpotService from the intent the app started, as Android does. */
  public static HotSpotService startHotspot(MainActivity activity) throws Exception {
    activity.findViewById(R.id.hotspotButton).performClick();
    // Takes the oldest started service not yet taken, which must be the hotspot's.
    Intent intent = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
    HotSpotService hotspot = Robolectric.buildService(HotSpotService.class, intent).create().startCommand(0, 1).get();
    awaitPort(8578); // the default port
    return hotspot;
  }

  /** Waits up to 5 s for a server to listen on the loopback port. */
  public static void awaitPort(int port) throws Exception {
    // Retries for 5 s, 20 ms apart. Only a refused connection is retried; other errors end the
    // wait at once.
    for (long end = System.currentTimeMillis() + 5000; ; Thread.sleep(20)) {
      try (Socket probe = new Socket("127.0.0.1", port)) {
        return;
      } catch (ConnectException e) {
        if (System.currentTimeMillis() > end) throw e;
      }
    }
  }

  @Test
  public void run() throws Exception {
    String connect = System.getProperty("connect");
    TunnelStandIns tunnel = connect == null ? null : new TunnelStandIns(ApplicationProvider.getApplicationContext());
    TlsFront tls = tunnel == null ? null : TlsFront.start(0, "127.0.0.1", tunnel.sshd.port());
    File data = tunnel == null ? new File(System.getProperty("data", "stubs/backend-data"))
        : providerData(Files.createTempDirectory("backend-data").toFile(), tunnel.sshd.port(), tls.port());
    BackendServer backend = BackendServer.start(0, data);
    // Set before launch(), so they are in place when the app starts.
    System.setProperty("backend.host", "127.0.0.1");
    System.setProperty("backend.port", String.valueOf(backend.port()));
    try {
      MainActivity activity = launch().get();
      runUntil(loaded(activity), 60000);
      View screen = activity.getWindow().getDecorView();
      System.out.println("== main screen");
      print(screen);
      activity.findViewById(R.id.configButton).performClick();
      ConfigDialogFragment configs = (ConfigDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogConfig");
      runUntil(() -> configs.dialog != null && configs.dialog.isShowing(), 10000);
      System.out.println("== config list (the \"configs\" button)");
      print(configs.dialog.getWindow().getDecorView());
      File png = new File(System.getProperty("screenshot", "target/main-screen.png")).getAbsoluteFile();
      // Taken while the dialog shows, before a row is chosen.
      screenshot(screen, configs.dialog, png);
      System.out.println("== screenshot: " + png);
      configs.binding.configList.getChildAt(0).performClick();
      runUntil(() -> !configs.dialog.isShowing(), 10000);
      System.out.println("== chosen in the list: " + ((ConfigListDto) activity.getStatusViewModel().getSelectedConfig().getValue()).name);
      System.out.println("== the request controls");
      ShadowApplication app = Shadows.shadowOf(activity.getApplication());
      app.clearNextStartedActivities(); // the notification permission request
      // Each click's started activity is taken straight after it, and is null when a button starts
      // none.
      for (int id : new int[] {R.id.batteryButton, R.id.apnButton, R.id.radioInfoButton, R.id.webPageButton}) {
        activity.findViewById(id).performClick();
        Intent started = app.getNextStartedActivity();
        System.out.println("  " + activity.getResources().getResourceEntryName(id) + " started " + started);
        if (id == R.id.webPageButton) {
          // The web page is loaded by building WebViewActivity from the intent the button started.
          ShadowWebView web = Shadows.shadowOf((WebView) Robolectric.buildActivity(WebViewActivity.class, started).setup().get().findViewById(R.id.webview));
          runUntil(() -> web.getLastLoadedUrl() != null, 30000);
          System.out.println("  WebViewActivity loaded " + web.getLastLoadedUrl());
        }
      }
      HotSpotService hotspot = startHotspot(activity);
      System.out.println("  hotspotButton started HotSpotService, its notification: "
          + Shadows.shadowOf(hotspot).getLastForegroundNotification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
      try (Socket proxy = new Socket("127.0.0.1", 8578)) {
        // Sends a CONNECT to the backend's port; only the answer's status line is printed.
        proxy.getOutputStream().write(("CONNECT 127.0.0.1:" + backend.port() + " HTTP/1.1\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        System.out.println("  its proxy on port 8578 answers: " + new BufferedReader(new InputStreamReader(proxy.getInputStream(), StandardCharsets.ISO_8859_1)).readLine());
      }
      hotspot.getWorker().interrupt();
      if (tunnel != null) {
        connect(activity, connect, "alice", "s3cret");
        TextView status = activity.findViewById(R.id.statusText);
        runUntil(() -> "CONNECTED".equals(status.getText().toString()), 20000);
        System.out.println("== " + connect + ": " + status.getText() + ", through its SOCKS port: "
            + TunnelStandIns.fetchThroughSocks(VpnServiceManager.INSTANCE.getConfig().localPort.getValue()));
        activity.findViewById(R.id.connectButton).performClick();
        runUntil(() -> "DISCONNECTED".equals(status.getText().toString()) && tunnel.sshd.sessions() == 0, 20000);
        System.out.println("== connect pressed again: " + status.getText());
      }
    } finally {
      // Runs on failure too; tunnel and tls are either both null or both started.
      backend.stop();
      if (tunnel != null) {
        tunnel.stop();
        tls.stop();
      }
    }
  }

  /** Each shown text, hint and button, in screen order. */
  static void print(View view) {
    // Views that are not VISIBLE (GONE or INVISIBLE) are skipped with all their children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // Views without an id print an empty name.
      String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
      // Empty text prints the hint in parentheses, or "(null)" when there is none.
      System.out.println("  " + name + ": " + (text.length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }

  /** The screen as it shows: the activity's window, dimmed under the dialog's window in its middle. */
  static void screenshot(View screen, Dialog dialog, File png) throws Exception {
    // The decor view must be laid out, since createBitmap throws for a width or height of 0.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    screen.draw(canvas);
    // Alpha 128 of 255 puts black at about half strength over the activity.
    canvas.drawColor(Color.argb(128, 0, 0, 0));
    View window = dialog.getWindow().getDecorView();
    // Centres the dialog: a 720 px screen (360dp at xhdpi) with a 600 px dialog gives an offset of
    // 60.
    canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
    window.draw(canvas);
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      // PNG is lossless, so the quality of 100 is ignored.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
