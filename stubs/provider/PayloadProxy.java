// Stand-in for the HTTP proxy in front of the VPN provider's server (SSH_PROXY, SSL_PROXY): it reads the
// payload the app sends first (one request head, up to its blank line), answers it with
// "HTTP/1.1 200 Connection established", then relays both ways between the app and its one target (the SSH
// server, or the TLS front). The request heads it read are kept (requests()).
package provider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PayloadProxy {
    private final ServerSocket server;
    private final String targetHost;
    private final int targetPort;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private PayloadProxy(ServerSocket server, String targetHost, int targetPort) {
        this.server = server;
        this.targetHost = targetHost;
        this.targetPort = targetPort;
    }

    /** Starts the proxy on 127.0.0.1:port (0: a free port, see port()), relaying to targetHost:targetPort. */
    public static PayloadProxy start(int port, String targetHost, int targetPort) throws IOException {
        PayloadProxy proxy = new PayloadProxy(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), targetHost, targetPort);
        startThread(proxy::accept);
        return proxy;
    }

    public int port() {
        return server.getLocalPort();
    }

    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Usage: PayloadProxy port targetHost targetPort */
    public static void main(String[] args) throws IOException {
        PayloadProxy proxy = start(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[2]));
        System.out.println("payload proxy: 127.0.0.1:" + proxy.port() + " -> " + args[1] + ":" + args[2]);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                startThread(() -> answer(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket client) {
        try {
            // Byte by byte, so whatever follows the head (the SSH or TLS client's first bytes) is relayed.
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int nextByte = in.read();
                if (nextByte < 0) throw new IOException("closed before the end of the request head");
                head.write(nextByte);
            }
            requests.add(head.toString(StandardCharsets.ISO_8859_1));
            Socket target = new Socket(targetHost, targetPort);
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            relay(client, target);
        } catch (IOException e) {
            close(client);
        }
    }

    /** Copies each way on its own thread; when one side ends, both sockets close. */
    static void relay(Socket client, Socket target) {
        startThread(() -> copy(client, target));
        startThread(() -> copy(target, client));
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        } finally {
            close(from);
            close(to);
        }
    }

    static void startThread(Runnable body) {
        Thread thread = new Thread(body);
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
