package lambdas;

import app.ssh.VpnConnectionManager;

import com.trilead.ssh2.ServerHostKeyVerifier;

/**
 * The host key check of the SSH connect (kind 16): every server key is accepted, since the
 * profile carries no key to compare it with.
 */
public final class AcceptingHostKeyVerifier implements ServerHostKeyVerifier {
    public final int kind;
    public final VpnConnectionManager session;

    public AcceptingHostKeyVerifier(int kind, VpnConnectionManager session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public boolean verifyServerHostKey(String hostname, int port, String serverHostKeyAlgorithm, byte[] serverHostKey) {
        // True for every host, port and key; kind and session are stored but not read here.
        return true;
    }
}
