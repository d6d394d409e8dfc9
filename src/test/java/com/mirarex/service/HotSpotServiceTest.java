/*
 * Starts HotSpotService under Robolectric on a free port and checks it as an HTTP proxy that
 * forwards plain requests and tunnels CONNECT requests. It also checks that the foreground
 * notification lists one IPv4 address per interface with the port. A local HttpServer on an
 * ephemeral port is the destination for the proxied traffic. Before each test the service gets a
 * start intent carrying the port, and the test waits for that port. After each test the service's
 * worker thread is interrupted and the web server stopped.
 */
package com.mirarex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import start.MainScreen;

@RunWith(RobolectricTestRunner.class)
public class HotSpotServiceTest {
  private ServiceController<HotSpotService> controller;
  private HttpServer web;
  private int port;

  @Before
  public void start() throws Exception {
    // Port 0 lets the system pick the port; the handler echoes the request URI, so the tests can
    // see that the path and query arrived unchanged.
    web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    web.createContext("/hello", exchange -> {
      byte[] body = ("hello " + exchange.getRequestURI()).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    web.start();
    // Binding port 0 and closing the socket at once yields a port that was just free, which the
    // service is then told to listen on.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HotSpotService.class)
        .setAction("HOTSPOT_START_SERVICE").putExtra("PROXY_SERVER_PORT_KEY", port);
    // create followed by startCommand delivers the start intent to the service with start id 1.
    controller = Robolectric.buildService(HotSpotService.class, intent).create().startCommand(0, 1);
    MainScreen.awaitPort(port);
  }

  @After
  public void stop() {
    controller.get().getWorker().interrupt();
    // A delay of 0 stops the web server without waiting for open exchanges.
    web.stop(0);
  }

  @Test
  public void notificationListsEachIpv4AddressWithThePort() throws Exception {
    // For each network interface, its first non-loopback IPv4 address joined with the port; the
    // break limits it to one address per interface, in the order the interfaces are listed.
    List<String> expected = new ArrayList<>();
    for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
      for (InetAddress address : Collections.list(nif.getInetAddresses())) {
        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
          expected.add(address.getHostAddress() + ":" + port);
          break;
        }
      }
    }
    Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
    // The big text must equal those lines joined by newlines, so an interface without such an
    // address adds no line.
    assertEquals(String.join("\n", expected), notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
  }

  @Test
  public void plainRequestThroughTheProxyReachesTheServer() throws Exception {
    // Through an HTTP proxy the client sends the absolute URL to the proxy's port, and the proxy
    // must pass it on to the local server unchanged.
    URL url = new URL("http://127.0.0.1:" + web.getAddress().getPort() + "/hello?x=1");
    HttpURLConnection connection = (HttpURLConnection) url.openConnection(
        new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
    assertEquals(200, connection.getResponseCode());
    assertEquals("hello /hello?x=1", readAll(connection.getInputStream()));
  }

  @Test
  public void connectOpensATunnel() throws Exception {
    try (Socket socket = new Socket("127.0.0.1", port)) {
      OutputStream out = socket.getOutputStream();
      // One write sends the CONNECT line and, right after its blank line, the request meant for
      // the tunnel; ISO-8859-1 turns each character into exactly one byte.
      out.write(("CONNECT 127.0.0.1:" + web.getAddress().getPort() + " HTTP/1.1\r\n\r\n"
          + "GET /hello HTTP/1.1\r\nHost: x\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
      String reply = readAll(socket.getInputStream());
      // The reply must be the proxy's established line and blank line followed directly by the
      // server's response; Connection: close makes the server end the stream so that readAll
      // returns.
      assertTrue(reply, reply.startsWith("HTTP/1.1 200 Connection established\r\n\r\nHTTP/1.1 200 "));
      assertTrue(reply, reply.endsWith("hello /hello"));
    }
  }

  @Test
  public void stopIntentClosesThePort() throws Exception {
    // A second start command with the stop action and start id 2, sent to the same service
    // instance.
    controller.withIntent(new Intent(ApplicationProvider.getApplicationContext(), HotSpotService.class)
        .setAction("HOTSPOT_STOP_SERVICE")).startCommand(0, 2);
    // Waits at most five seconds for the worker thread to end before the checks.
    controller.get().getWorker().join(5000);
    assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    // The connect must fail with ConnectException; reaching the line inside the try fails the
    // test.
    try (Socket socket = new Socket("127.0.0.1", port)) {
      fail("port " + port + " still open");
    } catch (ConnectException expected) {
    }
  }

  private static String readAll(InputStream in) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // transferTo reads until the end of the stream, so this returns only after the peer closes its
    // side.
    in.transferTo(bytes);
    return bytes.toString(StandardCharsets.ISO_8859_1);
  }
}
