// Stand-in for the TLS front of the VPN provider's SSH server (SSL_DIRECT, SSL_PROXY; stunnel's job): it
// accepts TLS on 127.0.0.1 with a self-signed certificate made at start by the JDK's keytool, keeps the
// server name (SNI) and protocol each client's handshake asked for (handshakes()), and relays the decrypted
// stream to its target (the SSH server).
package provider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.ExtendedSSLSession;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * Accepts TLS on loopback with a new self-signed RSA certificate that keytool makes in a temporary
 * PKCS12 store on each start() and that is deleted once loaded. Each client gets its own thread,
 * which finishes the handshake, records the SNI host name and protocol, and then relays to the
 * target through PayloadProxy.relay. A failed handshake or a failed connect to the target only
 * closes the client and records nothing.
 */
public final class TlsFront {
    private static final char[] SECRET = "stand-in".toCharArray();
    private final SSLServerSocket server;
    private final String targetHost;
    private final int targetPort;
    private final List<String> handshakes = Collections.synchronizedList(new ArrayList<>());

    private TlsFront(SSLServerSocket server, String targetHost, int targetPort) {
        this.server = server;
        this.targetHost = targetHost;
        this.targetPort = targetPort;
    }

    /** Starts the front on 127.0.0.1:port (0: a free port, see port()), relaying to targetHost:targetPort. */
    public static TlsFront start(int port, String targetHost, int targetPort) throws IOException, GeneralSecurityException, InterruptedException {
        SSLContext context = SSLContext.getInstance("TLS");
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(selfSigned(), SECRET);
        context.init(keys.getKeyManagers(), null, null);
        SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        TlsFront front = new TlsFront(server, targetHost, targetPort);
        PayloadProxy.startThread(front::accept);
        return front;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** One entry a handshake: "<server name> <protocol>" (the name "-" when the client sent none). */
    public List<String> handshakes() {
        return new ArrayList<>(handshakes);
    }

    public void stop() throws IOException {
        server.close();
    }

    /** Usage: TlsFront port targetHost targetPort */
    public static void main(String[] args) throws Exception {
        TlsFront front = start(Integer.parseInt(args[0]), args[1], Integer.parseInt(args[2]));
        System.out.println("TLS front: 127.0.0.1:" + front.port() + " -> " + args[1] + ":" + args[2]);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                SSLSocket client = (SSLSocket) server.accept();
                PayloadProxy.startThread(() -> answer(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(SSLSocket client) {
        try {
            client.startHandshake();
            ExtendedSSLSession session = (ExtendedSSLSession) client.getSession();
            String name = "-";
            for (SNIServerName requested : session.getRequestedServerNames()) {
                if (requested instanceof SNIHostName) name = ((SNIHostName) requested).getAsciiName();
            }
            handshakes.add(name + " " + session.getProtocol());
            PayloadProxy.relay(client, new Socket(targetHost, targetPort));
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static KeyStore selfSigned() throws IOException, GeneralSecurityException, InterruptedException {
        File dir = Files.createTempDirectory("tls-front").toFile();
        File file = new File(dir, "front.p12");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "front", "-keyalg", "RSA", "-dname", "CN=front",
                "-validity", "2", "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", new String(SECRET))
                .redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, SECRET);
        } finally {
            file.delete();
            dir.delete();
        }
        return store;
    }
}
