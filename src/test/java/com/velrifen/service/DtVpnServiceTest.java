/*
 * Robolectric tests of the connect path, one per mode or failure. A profile from
 * TunnelStandIns.profile goes through ProfileParser and VpnStarter.startVpn, and DtVpnService is
 * then built from the intent that call recorded. The tests read VpnServiceManager's shared state
 * and config, the connection-log labels, the foreground notification and what tun2socks and pdnsd
 * logged. They also send traffic through the local SOCKS port and check the routes in the
 * VpnConfig that the TUN device received. VpnServiceManager.INSTANCE outlives each test, so the
 * after hook stops a service that has not stopped itself and then destroys it.
 */
package com.velrifen.service;

import static com.velrifen.service.TunnelStandIns.await;
import static com.velrifen.service.TunnelStandIns.awaitState;
import static com.velrifen.service.TunnelStandIns.labels;
import static com.velrifen.service.TunnelStandIns.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.net.RouteInfo;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import app.config4.ProfileConfig;
import app.config4.ProfileParser;
import app.vpn.VpnStarter;
import com.android.internal.net.VpnConfig;
import com.portalnet.vpn.R;
import device.TunDevice;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import messages.MessageType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import provider.PayloadProxy;
import provider.ProviderSshServer;
import provider.TlsFront;

/** The connect path from VpnStarter (as the main screen and the tile call it) through DtVpnService, by mode. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowUnixLocalSocket.class, ShadowVpnServiceBuilder.class})
public class DtVpnServiceTest {
  private final Application app = ApplicationProvider.getApplicationContext();
  private TunnelStandIns standIns;
  private ProviderSshServer sshd;
  private TunDevice tun;
  // Set by connect or by a test that builds the service directly; stopService clears it so the
  // after hook skips it.
  private ServiceController<DtVpnService> controller;

  @Before
  public void start() throws Exception {
    standIns = new TunnelStandIns(app);
    sshd = standIns.sshd;
    tun = standIns.tun;
  }

  @After
  public void stop() throws Exception {
    if (controller != null) {
      if (!shadowOf(controller.get()).isStoppedBySelf()) controller.get().stopVpn();
      controller.destroy();
    }
    standIns.stop();
  }

  @Test
  public void sshDirectConnectsCarriesTrafficThroughTheSshServerAndStops() throws Exception {
    // The extra fragment adds an empty payload, which SSH_DIRECT sends as is.
    connect(profile("SSH_DIRECT", "127.0.0.1", sshd.port(), "s3cret", ",\"payload\":\"\""));
    awaitState("CONNECTED");
    Notification notification = notification("Conectado");
    assertEquals(R.drawable.ic_rocket_on, notification.getSmallIcon().getResId());

    // the SOCKS port of the profile is the SSH dynamic forward
    int socks = VpnServiceManager.INSTANCE.getConfig().localPort.getValue();
    assertEquals("hello", TunnelStandIns.fetchThroughSocks(socks));
    // One fetch through the dynamic forward leaves exactly one session on the SSH server.
    assertEquals(1, sshd.sessions());

    // tun2socks and pdnsd got what the app hands them: arguments, the TUN descriptor, the DNS config
    String files = app.getFilesDir().getAbsolutePath();
    // The lambda returns the whole log once the descriptor line appears, so each assertion below
    // can print it as its message.
    String tun2socks = await(() -> logs("tun2socks").contains("tun fd received") ? logs("tun2socks") : null);
    assertTrue(tun2socks, tun2socks.contains("--socks-server-addr 127.0.0.1:" + socks + " --tunmtu 1500 --sock " + files + "/sock_path"));
    assertTrue(tun2socks, tun2socks.contains("--udpgw-remote-server-addr 127.0.0.1:7300 --dnsgw 172.16.0.1:5502"));
    // The inode tun2socks logged must equal that of the tun0 file, which ties the descriptor sent
    // as SCM_RIGHTS by ShadowUnixLocalSocket to that file.
    assertTrue(tun2socks, tun2socks.contains("inode " + Files.getAttribute(tun.file.toPath(), "unix:ino") + " byte 42"));
    String pdnsd = await(() -> logs("pdnsd").contains("8.8.8.8") ? logs("pdnsd") : null);
    // The pdnsd config lists the profile's dns1 and dns2 in that order, after the -c path in the
    // files folder.
    assertTrue(pdnsd, pdnsd.contains("args -v9 -c " + files + "/pdnsd.conf\n ip=1.1.1.1;\n ip=8.8.8.8;"));

    // stop, as the main screen and the tile send it
    MessageType.MSG_STATE_STOP.send(app);
    // Running the main looper handles the stop message before the state is read.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("DISCONNECTED", VpnServiceManager.INSTANCE.getState());
    assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    // Poll: while the SOCKS port still accepts a connection, return null and keep waiting; once it
    // refuses, wait for the SSH server's session count to drop to 0.
    await(() -> {
      try (Socket socket = new Socket("127.0.0.1", socks)) {
        return null;
      } catch (ConnectException closed) {
        return sshd.sessions() == 0 ? true : null;
      }
    });
  }

  @Test
  public void proxyAndTlsModesReachConnected() throws Exception {
    String payload = ",\"payload\":\"CONNECT [host_port] HTTP/1.1[crlf]Host: [host][crlf][crlf]\"";
    String tls = ",\"sni\":\"sni.example.com\",\"tls_version\":\"TLSv1.2\"";
    // Port 0 gives the proxy a free port; it forwards what it receives to the SSH server and keeps
    // each request line for requests().
    PayloadProxy toSsh = PayloadProxy.start(0, "127.0.0.1", sshd.port());
    connect(profile("SSH_PROXY", "127.0.0.1", sshd.port(), "s3cret", payload + proxy(toSsh)));
    awaitState("CONNECTED");
    assertEquals(Arrays.asList("CONNECT 127.0.0.1:" + sshd.port() + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n"), toSsh.requests());
    // Each mode gets a fresh service: stopService destroys this one, and connect then clears the
    // recorded starts for the next.
    stopService();

    TlsFront front = TlsFront.start(0, "127.0.0.1", sshd.port());
    // SSL_DIRECT dials the TLS front, which relays to the SSH server; the sni and tls_version
    // fields set the handshake.
    connect(profile("SSL_DIRECT", "127.0.0.1", front.port(), "s3cret", tls));
    awaitState("CONNECTED");
    assertEquals(Arrays.asList("sni.example.com TLSv1.2"), front.handshakes());
    stopService();

    PayloadProxy toFront = PayloadProxy.start(0, "127.0.0.1", front.port());
    // SSL_PROXY chains both: the CONNECT goes to the proxy for the front's port, then TLS runs
    // through it.
    connect(profile("SSL_PROXY", "127.0.0.1", front.port(), "s3cret", tls + payload + proxy(toFront)));
    awaitState("CONNECTED");
    assertEquals(Arrays.asList("CONNECT 127.0.0.1:" + front.port() + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n"), toFront.requests());
    // The same front served SSL_DIRECT and SSL_PROXY, so it holds one handshake from each.
    assertEquals(2, front.handshakes().size());
  }

  @Test
  public void wrongPasswordEndsInTheAuthErrorState() throws Exception {
    connect(profile("SSH_DIRECT", "127.0.0.1", sshd.port(), "wrong", ",\"payload\":\"\""));
    awaitState("AUTH_ERROR");
    assertTrue(labels().contains("LBL_AUTHENTICATION_FAILED_TEXT"));
    assertFalse(labels().contains("LBL_VPN_ESTABLISHED"));
    // Each DT_ACTION_ACTIVITY broadcast carries a MessageType ordinal as the "key" extra; -1
    // stands for a missing extra.
    List<Integer> keys = shadowOf(app).getBroadcastIntents().stream()
        .filter(intent -> "DT_ACTION_ACTIVITY".equals(intent.getAction()))
        .map(intent -> intent.getIntExtra("key", -1)).collect(Collectors.toList());
    assertTrue(keys.toString(), keys.containsAll(Arrays.asList(MessageType.MSG_STATE_AUTH_FAILED.ordinal(), MessageType.MSG_STATE_FAIL.ordinal())));
    // Waits until a foreground notification with this text appears, and fails after await's 20
    // seconds if none does.
    notification("Erro de autenticação");
  }

  @Test
  public void reconnectSwitchedOffWhileTheTunKeepsFailingReportsNoConnection() throws Exception {
    tun.file.mkdirs(); // a folder where the TUN device would be: every VPN start fails
    connect(profile("SSH_DIRECT", "127.0.0.1", sshd.port(), "s3cret", ",\"payload\":\"\""));
    await(() -> labels().contains("LBL_ERROR_INTERFACE_TUN") ? true : null);
    VpnServiceManager.INSTANCE.setReconnectEnabled(false); // as a disconnect does first
    // With reconnect off, the connect job ends instead of trying the TUN again.
    await(() -> VpnServiceManager.INSTANCE.getConnectJob().isCompleted() ? true : null);
    // The job ends without a state change, so the state stays CONNECTING.
    assertEquals("CONNECTING", VpnServiceManager.INSTANCE.getState());
    assertFalse(labels().contains("LBL_VPN_ESTABLISHED"));
  }

  @Test
  public void restartWithoutAConfigStopsTheServiceDisconnected() throws Exception {
    // as after the process died: no config, and the system restarts the sticky service with no intent
    VpnServiceManager.INSTANCE.setConfig(null);
    VpnServiceManager.INSTANCE.setConnection(null);
    controller = Robolectric.buildService(DtVpnService.class).create();
    // A null intent with flags 0 and start id 1 is what a sticky service receives when the system
    // restarts it.
    controller.get().onStartCommand(null, 0, 1);
    assertEquals("DISCONNECTED", VpnServiceManager.INSTANCE.getState());
    assertTrue(shadowOf(controller.get()).isStoppedBySelf());
  }

  @Test
  public void tunnelRoutesLeavePrivateRangesTheServerAndMulticastOutAndTakeTheDnsServers() throws Exception {
    // Built and created but not started, so no intent is involved; startSsh and startVpn are
    // called directly.
    controller = Robolectric.buildService(DtVpnService.class).create();
    ProfileConfig profile = ProfileParser.INSTANCE.create(profile("SSH_DIRECT", "203.0.113.7", 22, "s3cret", ",\"payload\":\"\""));
    VpnServiceManager.INSTANCE.startSsh(app, profile.toJson());
    controller.get().startVpn(VpnServiceManager.INSTANCE.getConfig());
    // TunDevice is registered as the "vpn_management" binder, so it receives the VpnConfig the
    // builder produced.
    VpnConfig config = tun.config;
    assertEquals(Arrays.asList("1.1.1.1", "8.8.8.8"), config.dnsServers);
    for (String address : new String[] {"10.1.2.3", "172.16.0.1", "172.31.255.254", "192.168.7.7", "203.0.113.7", "224.0.0.251"}) {
      assertFalse(address, routed(config, address));
    }
    // Addresses just past each excluded range, and the server's neighbours .6 and .8, stay routed,
    // so each exclusion is exact and the server is left out as a single address.
    for (String address : new String[] {"1.1.1.1", "8.8.8.8", "9.255.255.255", "11.0.0.1", "172.32.0.1", "192.169.0.1", "203.0.113.6", "203.0.113.8"}) {
      assertTrue(address, routed(config, address));
    }
  }

  // Gives a JSON fragment with a leading comma, so it can be appended to profile()'s extra
  // argument.
  private static String proxy(PayloadProxy proxy) {
    return ",\"proxy\":{\"host\":\"127.0.0.1\",\"port\":" + proxy.port() + "}";
  }

  /** Connects as the UI does after VPN consent, then starts the service Android would start from the intent. */
  private void connect(String json) {
    ProfileConfig profile = ProfileParser.INSTANCE.create(json);
    VpnStarter.startVpn(app, profile.getMode(), profile.toJson());
    controller = TunnelStandIns.startService(app, DtVpnService.class);
    // startService returns the first matching recorded intent, so an old intent left here would be
    // picked again on the next connect.
    shadowOf(app).clearStartedServices();
  }

  private void stopService() {
    controller.get().stopVpn();
    controller.destroy();
    controller = null;
  }

  private Notification notification(String text) throws Exception {
    return await(() -> {
      Notification last = shadowOf(controller.get()).getLastForegroundNotification();
      // String.valueOf turns a missing text into "null", which no expected text equals, so polling
      // goes on.
      return last != null && text.equals(String.valueOf(last.extras.getCharSequence(Notification.EXTRA_TEXT))) ? last : null;
    });
  }

  private static String logs(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
  }

  private static boolean routed(VpnConfig config, String address) throws Exception {
    InetAddress target = InetAddress.getByName(address);
    for (RouteInfo route : config.routes) {
      // An address counts as routed when any route's destination prefix contains it.
      if (route.getDestination().contains(target)) return true;
    }
    return false;
  }
}
