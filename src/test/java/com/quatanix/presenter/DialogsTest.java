/*
 * Robolectric test that drives the main screen against a local backend server and a check-user
 * server, both on free ports, over a per-test copy of stubs/backend-data, and checks that each
 * connection event opens its dialog. start copies the data and rewrites configs.json so check-user
 * requests reach the local server. It then applies the caller's text replacement to
 * app_config.json and points the app at the backend through the backend.host and backend.port
 * system properties before launching. The single test walks the events in order, because later
 * steps rely on earlier ones: the selected config and the stored username from the permission step
 * feed the check-user step. stop shuts both servers after each test.
 */
package com.quatanix.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.config2.UserViewModel;
import app.dialogs.LoadingDialogFragment;
import app.ui.SettingsFragment;
import app.dialogs.LoggerFragment;
import app.dialogs.MessageFragment;
import app.dialogs.VpnDialogFragment;
import app.dialogs.ExternalMessageFragment;
import backend.BackendServer;
import backend.CheckUserServer;
import com.portalnet.vpn.R;
import com.velrifen.service.VpnServiceManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Supplier;
import messages.MessageType;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;
import start.MainScreen;

/** The dialogs MainActivity adds for connection events, each opened by its trigger in the running program. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
  /**
   * Gives each test a fresh folder that is deleted afterwards, so edits to the copied data never
   * touch stubs/backend-data.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private BackendServer backend;
  private CheckUserServer checkUser;
  /**
   * Per-test copy of the backend data; edit resolves file names against it, so start must set it
   * before any edit call.
   */
  private File data;

  /** stubs/backend-data in a folder of its own, the check-user URLs pointed at the check-user stand-in. */
  private MainActivity start(String configEdit, String configReplacement) throws Exception {
    // Port 0 lets the server pick a free port, read back through port(); this server reads
    // users.json from stubs directly, not from the copy.
    checkUser = CheckUserServer.start(0, new File("stubs/backend-data/users.json"));
    data = folder.newFolder();
    // Copies each top-level file; listFiles returns null for a missing directory, and the for-each
    // would then throw a NullPointerException.
    for (File file : new File("stubs/backend-data").listFiles()) {
      Files.copy(file.toPath(), data.toPath().resolve(file.getName()));
    }
    // Replaces every occurrence of the configured check-user base URL with the local server's
    // address.
    edit("configs.json", "http://localhost:8081", "http://127.0.0.1:" + checkUser.port());
    // When the text is absent, String.replace finds no match and the file is rewritten unchanged.
    edit("app_config.json", configEdit, configReplacement);
    // Started after both edits, so the changed files are in place before the backend serves any
    // request.
    backend = BackendServer.start(0, data);
    // Set before launch, so the app finds the backend when it starts.
    System.setProperty("backend.host", "127.0.0.1");
    System.setProperty("backend.port", String.valueOf(backend.port()));
    MainActivity activity = MainScreen.launch().get();
    MainScreen.runUntil(MainScreen.loaded(activity), 30000);
    return activity;
  }

  /**
   * Rewrites one data file in place in UTF-8 (writeString's default charset), replacing every
   * occurrence of text.
   */
  private void edit(String name, String text, String replacement) throws Exception {
    Path file = data.toPath().resolve(name);
    Files.writeString(file, Files.readString(file, StandardCharsets.UTF_8).replace(text, replacement));
  }

  @After
  public void stop() throws Exception {
    backend.stop();
    checkUser.stop();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Fragment> T dialog(Activity activity, String tag) {
    // Returns null when no fragment has the tag; because the cast is unchecked, a wrong T fails
    // only where the result is used.
    return (T) ((MainActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
  }

  private static void shows(Supplier<Dialog> dialog) throws InterruptedException {
    // Reads the dialog field on each poll, since the fragment may create its dialog only after it
    // is shown.
    MainScreen.runUntil(() -> dialog.get() != null && dialog.get().isShowing(), 10000);
  }

  /** The credential form's own view model (SettingsFragment's). */
  private static UserViewModel form(MainActivity activity) {
    return (UserViewModel) ((SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("config")).serviceModel.getValue();
  }

  @Test
  public void connectionEventsOpenCheckUserErrorLoggerAndPermissionDialogs() throws Exception {
    // The inserted entries end by reopening the APP_UPDATE_URL object that the matched text began,
    // so the JSON stays well formed.
    MainActivity activity = start("{\"name\": \"APP_UPDATE_URL\"",
        "{\"name\": \"APP_MESSAGE\", \"type\": \"STRING\", \"value\": \"Maintenance at 10h\"},"
        + "{\"name\": \"APP_MESSAGE_TYPE\", \"type\": \"STRING\", \"value\": \"ALERT\"}, {\"name\": \"APP_UPDATE_URL\"");
    // the app's own message (APP_MESSAGE, ALERT: at each load)
    ExternalMessageFragment message = dialog(activity, "DtDialogMessage");
    shows(() -> message.dialog);
    // The ALERT message type gives the header Alert.
    assertEquals("Alert", message.binding.headerTitle.getText().toString());
    assertEquals("Maintenance at 10h", message.binding.contentText.getText().toString());
    message.dialog.dismiss();

    // VPN permission refused: before any connection, connect with a full form, the system's consent screen answers "cancelled"
    activity.getStatusViewModel().activateConfig(1);
    // activateConfig takes effect asynchronously, so the test waits for the selected config before
    // filling the form.
    MainScreen.runUntil(() -> activity.getStatusViewModel().getSelectedConfig().getValue() != null, 5000);
    // typed one after the other, as a user does: each field's save reads and rewrites the stored user
    activity.<EditText>findViewById(R.id.usernameInput).setText("alice");
    MainScreen.runUntil(() -> "alice".equals(form(activity).getUsername().getValue()), 5000);
    activity.<EditText>findViewById(R.id.passwordInput).setText("s3cret");
    MainScreen.runUntil(() -> "s3cret".equals(form(activity).getPassword().getValue()), 5000);
    // A non-null prepare result means consent is still needed, so the connect click starts this
    // intent for a result instead of connecting.
    ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.CONSENT"));
    activity.findViewById(R.id.connectButton).performClick();
    Intent consent = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals("android.net.vpn.CONSENT", consent.getAction());
    // Answering RESULT_CANCELED is what makes the activity open the permission-denied dialog.
    shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED, null);
    VpnDialogFragment denied = dialog(activity, "DtDialogVpnPermissionDenied");
    shows(() -> denied.dialog);
    // The confirm button opens the system VPN settings; the loop drains started activities until
    // that action appears, because other intents may come first.
    denied.binding.btnSuccess.performClick();
    MainScreen.runUntil(() -> {
      Intent next = shadowOf(activity).getNextStartedActivity();
      return next != null && "android.settings.VPN_SETTINGS".equals(next.getAction());
    }, 5000);

    // check user: the VPN service's "connected" message, with the selected config and the stored user
    MessageFragment check = dialog(activity, "DtDialogCheckUser");
    // The start-success broadcast makes the activity ask the check-user server about the stored
    // user and the selected config.
    MessageType.MSG_STATE_START_SUCCESS.broadcast(activity);
    shows(() -> check.dialog);
    // The content is filled in after the request returns, so it is polled rather than asserted at
    // once.
    MainScreen.runUntil(() -> check.binding.contentText.getText().toString().startsWith("User: alice"), 10000);
    assertEquals("Check user", check.binding.headerTitle.getText().toString());
    check.dialog.dismiss();

    // Switches the stored user to a name for which the check reports failure.
    activity.<EditText>findViewById(R.id.usernameInput).setText("nobody");
    MainScreen.runUntil(() -> "nobody".equals(form(activity).getUsername().getValue()), 5000);
    MessageType.MSG_STATE_START_SUCCESS.broadcast(activity);
    shows(() -> check.dialog);
    MainScreen.runUntil(() -> check.binding.contentText.getText().toString().startsWith("Checking user failed - "), 10000);
    check.dialog.dismiss();

    // error: a failed login
    LoadingDialogFragment error = dialog(activity, "DtDialogError");
    // An auth-failed message opens the error dialog, titled Authentication failed.
    MessageType.MSG_STATE_AUTH_FAILED.broadcast(activity);
    shows(() -> error.dialog);
    assertEquals("Authentication failed", error.binding.headerTitle.getText().toString());
    error.dialog.dismiss();

    // logger: the log lines of the connection
    VpnServiceManager.INSTANCE.getLogger().log("LBL_VPN_ESTABLISHED");
    // The line is logged before the logger opens; the wait for at least 4 items counts this line
    // with whatever the earlier steps logged.
    activity.findViewById(R.id.loggerButton).performClick();
    LoggerFragment logger = dialog(activity, "DtDialogLogger");
    shows(() -> logger.dialog);
    MainScreen.runUntil(() -> logger.binding.logList.getAdapter().getItemCount() >= 4, 5000);
    logger.binding.btnClose.performClick();
    // The close button dismisses the dialog at once, so no polling is needed.
    assertFalse(logger.dialog.isShowing());
  }
}
