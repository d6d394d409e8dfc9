package start;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import app.dialogs.ConfigDialogFragment;
import app.model.ConfigListDto;
import backend.BackendServer;
import com.portalnet.vpn.R;
import com.quatanix.presenter.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The program's start (README): the backend stand-in on loopback with stubs/backend-data, then the app
 * under Robolectric as Android starts it (DtApplication, the manifest's content providers, MainActivity
 * from the launcher intent). It lets the app load its data, prints the texts on the screen, opens the
 * config list with the "configs" button, saves a screenshot of the screen and chooses the first config.
 * Not a test: surefire runs it only when named, `mvn -B -q test -Dtest=start.MainScreen`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreen {

  /**
   * Android creates the manifest's content providers (FirebaseInitProvider, which initialises
   * FirebaseApp) when the app's process starts; Robolectric creates only the Application, so this
   * does the rest. Then MainActivity from the launcher intent, as the launcher starts it.
   */
  public static ActivityController<MainActivity> launch() throws Exception {
    PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
    for (ProviderInfo info : pm.getPackageInfo("com.portalnet.vpn", PackageManager.GET_PROVIDERS).providers) {
      Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(android.content.ContentProvider.class)).create(info);
    }
    Intent launcher = pm.getLaunchIntentForPackage("com.portalnet.vpn");
    return Robolectric.buildActivity(MainActivity.class, launcher).setup();
  }

  /** The first-run loads are over, and the backend's version checks that the first resume starts. */
  public static BooleanSupplier loaded(MainActivity activity) {
    return () -> activity.getStatusViewModel().getProfiles().getValue() != null
        && Boolean.TRUE.equals(activity.getConfigViewModel().getLoading().getValue())
        && Boolean.TRUE.equals(activity.getHomeViewModel().getLoadingState().getValue())
        && Boolean.TRUE.equals(activity.getStatusViewModel().enabledState.getValue());
  }

  /** Runs the main thread's work until the condition holds (the app's loads run on other threads). */
  public static void runUntil(BooleanSupplier condition, long millis) throws InterruptedException {
    for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean(); Thread.sleep(20)) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("not reached in " + millis + " ms");
      }
      ShadowLooper.idleMainLooper();
    }
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void run() throws Exception {
    BackendServer backend = BackendServer.start(0, new File(System.getProperty("data", "stubs/backend-data")));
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
      screenshot(screen, configs.dialog, png);
      System.out.println("== screenshot: " + png);
      configs.binding.configList.getChildAt(0).performClick();
      runUntil(() -> !configs.dialog.isShowing(), 10000);
      System.out.println("== chosen in the list: " + ((ConfigListDto) activity.getStatusViewModel().getHosts().getValue()).name);
    } finally {
      backend.stop();
    }
  }

  /** Each shown text, hint and button, in screen order. */
  static void print(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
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
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    screen.draw(canvas);
    canvas.drawColor(Color.argb(128, 0, 0, 0));
    View window = dialog.getWindow().getDecorView();
    canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
    window.draw(canvas);
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
