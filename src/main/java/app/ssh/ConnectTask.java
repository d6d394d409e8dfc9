/*
 * A no-argument task whose kind picks one connection step on the shared session. Kind 0
 * authenticates the SSH connection with the configured user and password and returns that call's
 * result. Any other kind opens a socket through the SSH client and connects the SSH connection
 * over it.
 */
package app.ssh;

import kotlin.jvm.internal.Lambda;

import com.trilead.ssh2.Connection;

import kotlin.ResultKt;

import lambdas.AcceptingHostKeyVerifier;

import kotlin.jvm.functions.Function0;

import com.trilead.ssh2.ConnectionInfo;

import java.io.IOException;
import java.net.Socket;

public final class ConnectTask extends Lambda implements Function0 {
    public final VpnConnectionManager session;
    public final int kind;
    public ConnectTask(VpnConnectionManager session, int kind) {
        super(0);
        this.kind = kind;
        this.session = session;
    }
   @Override
    public Object invoke() {
        // An I/O failure is rethrown as it is, so the caller sees its message and cause.
        try {
        switch (this.kind) {
            case 0:
                VpnConnectionManager session = this.session;
                Connection connection = session.sshConnection;
                String username = session.config.user;
                String password = session.config.password;
                return connection.authenticateWithPassword(username, password);
            // Every nonzero kind opens the tunnel, not just kind 1.
            default:
                return this.openTunnel();
        }
        } catch (IOException e) {
            // throwOnFailure throws the wrapped IOException, so this null is never returned.
            ResultKt.throwOnFailure(ResultKt.createFailure(e));
            return null;
        }
    }
      /**
       * Wraps the opened socket and its packet in a new SocketPacket and installs it as proxy
       * data. It then connects with an AcceptingHostKeyVerifier built from 16 and the session, and
       * returns the ConnectionInfo that connect produces.
       */
      private ConnectionInfo openTunnel() throws IOException {
            VpnConnectionManager session = this.session;
            SocketPacket connInfo = session.sshClient.openSocket();
            Connection connection = session.sshConnection;
            Socket socket = connInfo.socket;
            String packet = connInfo.packet;
            SocketPacket newPendingPacket = new SocketPacket(socket, packet);
            // The pending packet is published under the lock before connect runs, so the transport
            // opens the SSH session over its socket.
            synchronized(connection) {
               connection.setProxyData(newPendingPacket);
            }

            return session.sshConnection.connect(new AcceptingHostKeyVerifier(16, session));
   }
}
