/*
 * Robolectric tests that drive the quick-settings tile through the calls the system makes
 * (onStartListening, onClick) and the limiter service that VpnStarter starts next to DtVpnService.
 * Each test builds a profile aimed at the SSH server of TunnelStandIns and at a CheckUserServer.
 * It stores that profile as the selected config through the repository in Koin's global container.
 * It then starts each service from the intent the app queued, because Robolectric only records
 * service starts. Outcomes are read from VpnServiceManager's state string, the tile's state and
 * subtitle, and the service and activity shadows.
 */
package com.quatanix.presenter.services;

import static com.velrifen.service.TunnelStandIns.await;
import static com.velrifen.service.TunnelStandIns.awaitState;
import static com.velrifen.service.TunnelStandIns.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.service.quicksettings.Tile;
import androidx.test.core.app.ApplicationProvider;
import app.config4.ProfileConfig;
import app.config4.ProfileParser;
import app.repository.LocalConfigRepository;
import app.vpn.VpnStarter;
import backend.CheckUserServer;
import com.quatanix.presenter.MainActivity;
import com.velrifen.service.DtVpnService;
import com.velrifen.service.ShadowUnixLocalSocket;
import com.velrifen.service.ShadowVpnServiceBuilder;
import com.velrifen.service.TunnelStandIns;
import java.io.File;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The quick-settings tile by the system's tile calls, and the connection-limit service as VpnStarter starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowUnixLocalSocket.class, ShadowVpnServiceBuilder.class})
public class TileAndLimiterTest {
  private final Application app = ApplicationProvider.getApplicationContext();
  private TunnelStandIns standIns;
  private CheckUserServer checkUser;
  // Null until a test starts DtVpnService, for instance when it fails earlier, which the after
  // hook checks before stopping it.
  private ServiceController<DtVpnService> vpn;

  @Before
  public void start() throws Exception {
    standIns = new TunnelStandIns(app);
    // alice: 1 connection of 2; bob: 2 of 1
    checkUser = CheckUserServer.start(0, new File("stubs/backend-data/users.json"));
  }

  @After
  public void stop() throws Exception {
    if (vpn != null) {
      // A service that already called stopSelf is not stopped again; destroy ends its lifecycle in
      // both cases.
      if (!shadowOf(vpn.get()).isStoppedBySelf()) vpn.get().stopVpn();
      vpn.destroy();
    }
    checkUser.stop();
    standIns.stop();
  }

  @Test
  public void tileClickConnectsTheSelectedConfigAndASecondClickStopsIt() throws Exception {
    select(config("alice", "s3cret"));
    QSTileService tile = Robolectric.buildService(QSTileService.class).create().get();
    Tile qs = tile.getQsTile();
    tile.onStartListening();
    // The lambda yields true or null rather than a boolean, because await stops at the first
    // non-null value, so false would end the wait at once.
    await(() -> qs.getState() == Tile.STATE_INACTIVE && "Disconnected".equals(String.valueOf(qs.getSubtitle())) ? true : null);

    tile.onClick();
    // The click only asks Android to start a service; waiting for the recorded intent lets
    // startService below find it instead of failing with "not started".
    await(() -> shadowOf(app).peekNextStartedService());
    // Builds DtVpnService from that intent and runs onStartCommand, which Robolectric does not do
    // by itself.
    vpn = TunnelStandIns.startService(app, DtVpnService.class);
    awaitState("CONNECTED");
    await(() -> qs.getState() == Tile.STATE_ACTIVE && "VPN established".equals(String.valueOf(qs.getSubtitle())) ? true : null);
    // "Local" is the profile name that TunnelStandIns.profile writes into every profile.
    assertEquals("Local", qs.getLabel());

    tile.onClick();
    await(() -> qs.getState() == Tile.STATE_INACTIVE && "Disconnected".equals(String.valueOf(qs.getSubtitle())) ? true : null);
    assertTrue(shadowOf(vpn.get()).isStoppedBySelf());
    awaitState("DISCONNECTED");
  }

  @Test
  public void limiterStopsAUserOverTheLimitAndOpensTheLimiterMessage() throws Exception {
    // the SSH server refuses bob; the check-user server counts 2 connections of 1
    ServiceController<LimiterAndroidService> limiter = connect(config("bob", "s3cret"));
    // The limiter stops itself once its check has run, whatever the result; the assertions below
    // tell the two outcomes apart.
    await(() -> shadowOf(limiter.get()).isStoppedBySelf() ? true : null);
    awaitState("DISCONNECTED");
    assertTrue(shadowOf(vpn.get()).isStoppedBySelf());
    assertTrue(shadowOf(limiter.get()).isForegroundStopped());
    // Robolectric records the activity start the limiter asked for; this takes the first one
    // recorded.
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("MESSAGE_LIMITER_ERROR", opened.getAction());
  }

  @Test
  public void limiterLeavesAUserWithinTheLimitRunning() throws Exception {
    // The wrong password makes the SSH login fail, while the check-user server counts this user
    // within the limit, so AUTH_ERROR comes only from the SSH failure.
    ServiceController<LimiterAndroidService> limiter = connect(config("alice", "wrong"));
    await(() -> shadowOf(limiter.get()).isStoppedBySelf() ? true : null);
    shadowOf(Looper.getMainLooper()).idle(); // what the check sent is delivered
    assertFalse(shadowOf(vpn.get()).isStoppedBySelf());
    awaitState("AUTH_ERROR");
    // No activity start was recorded, so no limiter message was opened.
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  private ProfileConfig config(String user, String password) {
    // profile() always writes the same username, so the requested user is set afterwards; the
    // trailing fragment adds an empty payload field.
    ProfileConfig config = ProfileParser.INSTANCE.create(profile("SSH_DIRECT", "127.0.0.1", standIns.sshd.port(), password, ",\"payload\":\"\""));
    config.getAuth().setUsername(user);
    config.setUrlCheckUser("http://127.0.0.1:" + checkUser.port());
    return config;
  }

  /** Stores the config as the selected one, as the main screen does. */
  private static void select(ProfileConfig config) throws InterruptedException {
    // Looks the repository up in Koin's global container without a qualifier or parameters, so the
    // test writes to the instance the app resolves.
    LocalConfigRepository configs = GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(LocalConfigRepository.class), null, null);
    // update is a suspend function; runBlocking calls it with its continuation and returns only
    // once the config is stored.
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> configs.update(config, continuation));
  }

  /** Connects as the main screen does, then starts the limiter (in the foreground, listening) and the VPN as Android would. */
  private ServiceController<LimiterAndroidService> connect(ProfileConfig config) throws Exception {
    select(config);
    // startVpn only queues service starts; the two lines after it play Android and start the
    // limiter and then the VPN from those intents.
    VpnStarter.startVpn(app, config.getMode(), config.toJson());
    ServiceController<LimiterAndroidService> limiter = TunnelStandIns.startService(app, LimiterAndroidService.class);
    // Waiting for the limiter's foreground notification makes it run before DtVpnService starts
    // and the connection begins.
    await(() -> shadowOf(limiter.get()).getLastForegroundNotification());
    vpn = TunnelStandIns.startService(app, DtVpnService.class);
    return limiter;
  }
}
