package com.velrifen.service;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.IVpnManager;
import android.os.Looper;
import app.log.RegistryEntry;
import app.log.ServerRegistry;
import com.sun.net.httpserver.HttpServer;
import device.TunDevice;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowServiceManager;
import provider.ProviderSshServer;

/**
 * What a real connection runs on in the tests (with the shadows ShadowUnixLocalSocket and ShadowVpnServiceBuilder):
 * the provider's SSH server (user alice, password s3cret), the stand-in tun2socks and pdnsd, the TUN device.
 */
public final class TunnelStandIns {
  public final ProviderSshServer sshd;
  public final TunDevice tun;

  public TunnelStandIns(Application app) throws IOException {
    // Port 0 takes any free port; callers read it from sshd.port().
    sshd = ProviderSshServer.start(0, "alice", "s3cret");
    // the native tun2socks and pdnsd the app runs: the stand-in scripts
    app.getApplicationInfo().nativeLibraryDir = new File("stubs/native").getAbsolutePath();
    tun = new TunDevice(new File(app.getFilesDir(), "tun0"));
    // VPN manager calls through the "vpn_management" service reach tun.
    ShadowServiceManager.addBinderService("vpn_management", IVpnManager.class, tun);
    // The registry is static, so this keeps earlier runs' entries out of labels().
    ServerRegistry.entries.clear();
  }

  public void stop() throws IOException {
    sshd.stop();
  }

  /** A profile as the backend sends it, user alice. */
  public static String profile(String mode, String host, int port, String password, String extra) {
    // password goes in unescaped, so it may hold no quote or backslash. extra is raw JSON that
    // starts with a comma when it is not empty, as in ,"payload":"x".
    return "{\"id\":1,\"user_id\":\"u1\",\"category_id\":1,\"name\":\"Local\",\"description\":null,\"status\":\"ACTIVE\",\"sorter\":1,"
        + "\"mode\":\"" + mode + "\",\"auth\":{\"username\":\"alice\",\"password\":\"" + password + "\",\"v2ray_uuid\":null},"
        + "\"url_check_user\":null,\"icon\":null,\"server\":{\"host\":\"" + host + "\",\"port\":" + port + "},"
        + "\"dns_server\":{\"dns1\":\"1.1.1.1\",\"dns2\":\"8.8.8.8\"},\"udp_ports\":[7300],"
        + "\"category\":{\"id\":1,\"user_id\":\"u1\",\"name\":\"Local\",\"status\":\"ACTIVE\",\"sorter\":1,\"color\":\"#2E7D32\"}" + extra + "}";
  }

  /** Sends a request through the SOCKS port to a loopback HTTP server started for it; gives its answer. */
  public static String fetchThroughSocks(int socks) throws IOException {
    HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    web.createContext("/", exchange -> {
      // 5 is the byte length of "hello".
      exchange.sendResponseHeaders(200, 5);
      exchange.getResponseBody().write("hello".getBytes(StandardCharsets.UTF_8));
      exchange.close();
    });
    web.start();
    try {
      URL url = new URL("http://127.0.0.1:" + web.getAddress().getPort() + "/");
      URLConnection request = url.openConnection(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress("127.0.0.1", socks)));
      return new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    } finally {
      web.stop(0);
    }
  }

  /** Starts the service as Android would from the intent the app started it with. */
  public static <T extends Service> ServiceController<T> startService(Application app, Class<T> type) {
    // Takes the first started intent naming the class, then starts it with flags 0 and start id 1.
    for (Intent intent : shadowOf(app).getAllStartedServices()) {
      if (type.getName().equals(intent.getComponent().getClassName())) {
        return Robolectric.buildService(type, intent).create().startCommand(0, 1);
      }
    }
    throw new AssertionError("not started: " + type.getName());
  }

  public static void awaitState(String state) throws Exception {
    await(() -> state.equals(VpnServiceManager.INSTANCE.getState()) ? true : null);
  }

  /** Polls (running the main looper, where the app posts work) until the value is non-null, for up to 20 s. */
  public static <T> T await(Callable<T> value) throws Exception {
    // 20 s of real time. Each round also runs 50 ms of the main looper, and a timeout fails with
    // the state and the log.
    for (long end = System.currentTimeMillis() + 20000; ; Thread.sleep(50)) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      T result = value.call();
      if (result != null) return result;
      if (System.currentTimeMillis() > end) fail("state " + VpnServiceManager.INSTANCE.getState() + ", log " + labels());
    }
  }

  /** The connection log's labels. */
  public static List<String> labels() {
    // The list's lock is held while the messages are copied.
    synchronized (ServerRegistry.entries) {
      return ((List<?>) ServerRegistry.entries).stream().map(entry -> ((RegistryEntry) entry).message).collect(Collectors.toList());
    }
  }
}
