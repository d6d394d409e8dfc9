package com.quatanix.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.test.core.app.ApplicationProvider;
import app.dialogs.BindingFragment;
import app.dialogs.ClearDataDialogFragment;
import app.dialogs.MessageDialog;
import app.dialogs.UpdateFragment;
import app.dialogs.VpnImportFragment;
import app.model.ConfigListDto;
import backend.BackendServer;
import backend.UpdateFileServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.portalnet.vpn.R;
import config.db.ConfigLocalSource;
import config.db.ConfigQueryCallable;
import entity.DefaultConfigEntity;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import start.MainScreen;

/** The dialogs about the app's data: clean app, config import, config update, app update. */
@RunWith(RobolectricTestRunner.class)
public class AppDataDialogsTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private File data;
  private BackendServer backend;
  private ActivityController<MainActivity> screen;
  private UpdateFileServer files;

  @Before
  public void copyData() throws Exception {
    // A fresh copy for every test, so edits never change the files under stubs.
    data = folder.newFolder();
    for (File file : new File("stubs/backend-data").listFiles()) Files.copy(file.toPath(), data.toPath().resolve(file.getName()));
  }

  private MainActivity start() throws Exception {
    // Port 0 picks a free port, and the host and port properties are set before the screen is
    // launched below.
    backend = BackendServer.start(0, data);
    System.setProperty("backend.host", "127.0.0.1");
    System.setProperty("backend.port", String.valueOf(backend.port()));
    screen = MainScreen.launch();
    MainActivity activity = screen.get();
    // Drives the screen for up to thirty seconds until its loaded condition holds.
    MainScreen.runUntil(MainScreen.loaded(activity), 30000);
    return activity;
  }

  /**
   * Replaces every occurrence of from in a copied data file, but first fails if from is absent, so
   * an edit that no longer matches the stub cannot pass unnoticed.
   */
  private void edit(String name, String from, String to) throws Exception {
    Path file = data.toPath().resolve(name);
    String text = Files.readString(file, StandardCharsets.UTF_8);
    assertTrue(from, text.contains(from));
    Files.writeString(file, text.replace(from, to));
  }

  @After
  public void stop() throws Exception {
    backend.stop();
    // files is set only by the test that serves an APK.
    if (files != null) files.stop();
  }

  private static <T> T offMainThread(Callable<T> read) throws Exception {
    // Each call submits to a new single-thread executor and blocks on the result, so database
    // reads run off the main thread.
    return Executors.newSingleThreadExecutor().submit(read).get();
  }

  private static List<?> storedConfigs() throws Exception {
    // Selector 0 returns the stored config list, which the tests cast to a List.
    return (List<?>) offMainThread(new ConfigQueryCallable(KoinJavaComponent.get(ConfigLocalSource.class), 0));
  }

  @Test
  public void cleanAppClearsTheDataAndRestartsTheMainScreen() throws Exception {
    MainActivity activity = start();
    // A preference written now must be gone after the clean, just as the two configs the start
    // stored.
    activity.getSharedPreferences("prefs", 0).edit().putString("seen", "yes").commit();
    assertEquals(2, storedConfigs().size());

    while (shadowOf(activity).getNextStartedActivity() != null); // the start's permission request
    activity.findViewById(R.id.clearButton).performClick();
    ClearDataDialogFragment clean = (ClearDataDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogCleanApp");
    // The dialog shows asynchronously, so the screen is driven until it does.
    MainScreen.runUntil(() -> clean.dialog.isShowing(), 5000);
    clean.dialog.binding.btnSuccess.performClick();
    // peek leaves the intent in the queue, so the get below still reads it.
    MainScreen.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);

    Intent restart = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    // The flags must be exactly these two: a new task, with the old one cleared.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
    assertTrue(activity.getSharedPreferences("prefs", 0).getAll().isEmpty());
    assertEquals(0, storedConfigs().size());
  }

  private static ClipboardManager clipboard() {
    return (ClipboardManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
  }

  /** The app started with a vpn:// link on the clipboard: its import dialog shows, and is confirmed. */
  private VpnImportFragment confirmImport(String json) throws Exception {
    clipboard().setPrimaryClip(ClipData.newPlainText("", "vpn://" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
    MainActivity activity = start();
    VpnImportFragment importing = (VpnImportFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogConfigImport");
    MainScreen.runUntil(() -> importing.dialog.isShowing(), 5000);
    importing.dialog.binding.btnSuccess.performClick();
    return importing;
  }

  private static Object chosenConfig() throws Exception {
    ConfigLocalSource stored = KoinJavaComponent.get(ConfigLocalSource.class);
    // Reads the chosen config row from its DAO off the main thread; it is null while no config is
    // chosen.
    return offMainThread(() -> stored.database.defaultConfigDao().getDefaultConfig());
  }

  @Test
  public void importOfAValidLinkStoresTheConfigAsTheChosenOne() throws Exception {
    String configs = Files.readString(Path.of("stubs/backend-data/configs.json"), StandardCharsets.UTF_8);
    // The first config in the stub backend's list, given a new id and name so the imported copy
    // can be told apart from it.
    JsonObject config = JsonParser.parseString(configs).getAsJsonObject().getAsJsonArray("configs").get(0).getAsJsonObject();
    config.addProperty("id", 7);
    config.addProperty("name", "Imported SSH");
    VpnImportFragment importing = confirmImport(config.toString());
    MainScreen.runUntil(() -> !importing.dialog.isShowing(), 5000);
    MainActivity activity = (MainActivity) importing.requireActivity();
    // The stored row may appear later than the screen's selection, so it is polled for up to five
    // seconds below.
    assertEquals("Imported SSH", ((ConfigListDto) activity.getStatusViewModel().getSelectedConfig().getValue()).name);
    long end = System.currentTimeMillis() + 5000;
    while (chosenConfig() == null && System.currentTimeMillis() < end) Thread.sleep(20);
    assertEquals(7, ((DefaultConfigEntity) chosenConfig()).configId);
    // A successful import leaves the clipboard text empty.
    assertEquals("", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test
  public void importOfALinkThatHoldsNoConfigIsRefused() throws Exception {
    // A mode alone holds no config, so the import fails with a toast, the dialog stays open and
    // nothing is chosen.
    VpnImportFragment importing = confirmImport("{\"mode\": \"SSH_DIRECT\"}");
    MainScreen.runUntil(() -> ShadowToast.showedToast("Não foi possível importar a configuração"), 10000);
    assertTrue(importing.dialog.isShowing());
    assertNull(chosenConfig());
  }

  @Test
  public void aLaunchLinkWithAPathShorterThanItsPrefixOffersNoImport() throws Exception {
    MainActivity activity = start();
    VpnImportFragment importing = (VpnImportFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogConfigImport");
    activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("vpn://app/ab")));
    screen.pause().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(importing.dialog.isShowing());
  }

  @Test
  public void newConfigVersionShowsItsNotesAndConfirmReloadsTheConfigs() throws Exception {
    // Auto update is turned off, so the new version is expected to wait for the dialog's
    // confirmation.
    edit("app_config.json", "\"APP_CONFIG_AUTO_UPDATE\", \"type\": \"BOOLEAN\", \"value\": true", "\"APP_CONFIG_AUTO_UPDATE\", \"type\": \"BOOLEAN\", \"value\": false");
    MainActivity activity = start();
    MainScreen.runUntil(() -> Integer.valueOf(3).equals(storedVersion()), 30000); // the first load is stored
    // The backend now serves version 4, with notes using the version placeholders and one config
    // renamed.
    edit("configs.json", "\"version\": 3", "\"version\": 4");
    edit("configs.json", "Two configs on this machine", "From {oldVersion} to {newVersion}: SSL renamed");
    edit("configs.json", "Local SSL", "Local TLS");
    // Resetting lastTime to 0 makes the last search look old enough for the resume to search
    // again.
    activity.getSharedPreferences("prefs", 0).edit().putLong("lastTime", 0).commit();
    screen.pause().resume(); // back after five minutes: the app searches for updates
    BindingFragment update = (BindingFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogUpdateConfigConfirmation");
    // The update fragment keeps its message dialog in dialogHolder.
    MessageDialog notes = (MessageDialog) update.dialogHolder.getValue();
    MainScreen.runUntil(notes::isShowing, 30000);
    // The placeholders are filled with the stored version 3 and the new version 4.
    assertEquals("From 3 to 4: SSL renamed", notes.binding.contentText.getText().toString());
    assertEquals("SSH and SSL to the SSH stand-in on localhost", notes.binding.secondaryContent.getText().toString());
    BooleanSupplier reloaded = () -> ((List<?>) activity.getStatusViewModel().getProfiles().getValue()).stream()
        .anyMatch(config -> ((ConfigListDto) config).name.equals("Local TLS"));
    // Before confirmation the profiles still carry the old name.
    assertFalse(reloaded.getAsBoolean());

    notes.binding.btnSuccess.performClick();
    MainScreen.runUntil(reloaded, 30000);
    // Confirming also stores the new version.
    assertEquals(Integer.valueOf(4), storedVersion());
  }

  /** The stored config-list version, or null while none is stored. */
  private static Integer storedVersion() {
    try {
      // Selector 2 returns the version; while none is stored the read throws, and any exception is
      // taken to mean none.
      return (Integer) offMainThread(new ConfigQueryCallable(KoinJavaComponent.get(ConfigLocalSource.class), 2));
    } catch (Exception none) {
      return null;
    }
  }

  /** The update dialog for the app config's APP_UPDATE_URL set to url: its download, with the progress it reports. */
  private UpdateFragment downloadUpdate(String url, List<Integer> progress) throws Exception {
    // Swaps the stub config's update URL for the given one.
    edit("app_config.json", "http://localhost:8082/app-4.3.0.apk", url);
    // FileProvider keeps its roots in a static cache, which outlives the earlier tests' files folders
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
    MainActivity activity = start();
    UpdateFragment update = (UpdateFragment) activity.getSupportFragmentManager().findFragmentByTag("DtDialogAppUpdate");
    MainScreen.runUntil(() -> update.dialog.isShowing(), 5000);
    // The dialog must use the edited URL.
    assertEquals(url, update.downloadUrl);

    Function1<? super Integer, Unit> shown = update.updateManager.onProgress;
    // Wraps the progress callback so every percentage is recorded and still passed to the
    // original, which updates the dialog.
    update.updateManager.onProgress = percent -> { progress.add(percent); return shown.invoke(percent); };
    update.binding.updateButton.performClick();
    // The complete view turning visible marks the end of the download.
    MainScreen.runUntil(() -> update.binding.completeView.getVisibility() == View.VISIBLE, 30000);
    return update;
  }

  @Test
  public void appUpdateDownloadsTheFileWithProgressAndStartsItsInstall() throws Exception {
    File apk = new File(folder.newFolder(), "app-4.3.0.apk");
    // 100 × 1024 = 102400 bytes from a seeded Random, so the content is the same on every run and
    // unlikely to match by chance.
    byte[] content = new byte[100 * 1024];
    new Random(1).nextBytes(content);
    Files.write(apk.toPath(), content);
    files = UpdateFileServer.start(0, apk);
    List<Integer> progress = new ArrayList<>();
    UpdateFragment update = downloadUpdate("http://127.0.0.1:" + files.port() + "/app-4.3.0.apk", progress);
    // 102400 bytes shows as 100.00 KB, so the size is divided by 1024 and shown with two decimals.
    assertEquals("100.00 KB", update.binding.sizeText.getText().toString());
    // More than one report, ending at 100, means progress was reported during the download and not
    // only at its end.
    assertTrue(progress.toString(), progress.size() > 1 && progress.get(progress.size() - 1) == 100);
    assertEquals("100%", update.binding.percentText.getText().toString());
    assertEquals(100, update.binding.progressBar.getProgress());
    // The saved file must hold exactly the bytes served.
    assertTrue(Arrays.equals(content, Files.readAllBytes(update.updateManager.getApkFile().toPath())));

    MainActivity activity = (MainActivity) update.requireActivity();
    while (shadowOf(activity).getNextStartedActivity() != null); // the start's permission request
    update.binding.installButton.performClick();
    Intent install = shadowOf(activity).getNextStartedActivity();
    // The install intent points at the APK through a content URI under the app's provider, and its
    // flags grant read permission and nothing else.
    assertEquals("android.intent.action.INSTALL_PACKAGE", install.getAction());
    assertEquals("content://com.portalnet.vpn.provider/apk/base.apk", install.getData().toString());
    assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
  }

  @Test
  public void appUpdateSentWithoutItsLengthDownloadsWithNoProgress() throws Exception {
    byte[] content = new byte[100 * 1024];
    new Random(2).nextBytes(content);
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // Every path returns the same random bytes; closing the body stream ends the response.
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, 0); // chunked: no Content-Length
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(content);
      }
    });
    server.start();
    try {
      List<Integer> progress = new ArrayList<>();
      UpdateFragment update = downloadUpdate("http://127.0.0.1:" + server.getAddress().getPort() + "/app-4.3.0.apk", progress);
      // With no known length no percentage is reported at all, yet the whole file is still saved.
      assertEquals("[]", progress.toString());
      assertTrue(Arrays.equals(content, Files.readAllBytes(update.updateManager.getApkFile().toPath())));
    } finally {
      server.stop(0);
    }
  }
}
