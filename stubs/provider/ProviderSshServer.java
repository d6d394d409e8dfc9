// Stand-in for the VPN provider's SSH server that the SSH and SSL profiles log in to: Apache MINA sshd on
// 127.0.0.1 with one account (password login) and TCP forwarding allowed, so the app's SOCKS port (an SSH
// dynamic forward) reaches its targets through direct-tcpip channels this server opens.
package provider;

import java.io.IOException;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public final class ProviderSshServer {
    private final SshServer sshd;

    private ProviderSshServer(SshServer sshd) {
        this.sshd = sshd;
    }

    /** Starts the server on 127.0.0.1:port (0: a free port, see port()) for the one user and password. */
    public static ProviderSshServer start(int port, String user, String password) throws IOException {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(port);
        // With no key path, every start makes a fresh host key, so host keys remembered from an
        // earlier run won't match.
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((name, secret, session) -> user.equals(name) && password.equals(secret));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
        return new ProviderSshServer(sshd);
    }

    public int port() {
        return sshd.getPort();
    }

    /** The SSH sessions open now. */
    public int sessions() {
        return sshd.getActiveSessions().size();
    }

    public void stop() throws IOException {
        sshd.stop(true);
    }

    /** Usage: ProviderSshServer port user password */
    public static void main(String[] args) throws IOException {
        ProviderSshServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("SSH server: 127.0.0.1:" + server.port() + ", user " + args[1]);
    }
}
