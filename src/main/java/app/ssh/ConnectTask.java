package app.ssh;

import aa.i_2;

import auth.PasswordAuth;

import client.ConnectionInfo;

import connection.SshConnection;

import lambdas.TunnelLambda;

import sshchannel.SessionImpl;

import z9.a_2;

import za.d_2;

import java.net.Socket;
import java.util.Vector;

/**
 * Zero-argument task: kind 0 performs password authentication, any other kind opens the tunnel.
 */
public final class ConnectTask extends i_2 implements a_2 {
    public final VpnConnectionManager session;
    public final int kind;
    public ConnectTask(VpnConnectionManager session, int kind) {
        super(0);
        this.kind = kind;
        this.session = session;
    }
   @Override
    public Object e() {
        switch (this.kind) {
            case 0:
                VpnConnectionManager session = this.session;
                SshConnection lock = session.listenerHub;
                String username = session.config.user;
                String password = session.config.password;
                boolean isAuthenticated;
                // All checks and authenticator or session creation happen under the connection
                // lock, so concurrent callers cannot create them twice.
                synchronized(lock) {
                    if (lock.transport == null) {
                        throw new IllegalStateException("Connection is not established!");
                    }

                    if (lock.authenticated) {
                        throw new IllegalStateException("Connection is already authenticated!");
                    }

                    // The authenticator is created lazily once and receives a clone of the methods
                    // list, so later changes to the connection's list do not affect it.
                    if (lock.authenticator == null) {
                        lock.authenticator = new PasswordAuth(lock.transport);
                        lock.authenticator.methods = (Vector)lock.methods.clone();
                    }

                    if (lock.session == null) {
                        lock.session = new SessionImpl(lock.transport);
                    }

                    // Credentials are checked only after the authenticator and session exist, so a
                    // null user or password still leaves them created.
                    if (username == null) {
                        throw new IllegalArgumentException("user argument is null");
                    }

                    if (password == null) {
                        throw new IllegalArgumentException("password argument is null");
                    }

                    // The result is copied while holding the lock so the returned value matches
                    // what this call set.
                    lock.authenticated = lock.authenticator.authenticate(username, password);
                    isAuthenticated = lock.authenticated;
                }

                return isAuthenticated;
            default:
                return this.openTunnel();
        }
    }
      private d_2 openTunnel() {
            VpnConnectionManager session = this.session;
            ConnectionInfo connInfo = session.sshClient.connectionInfo();
            SshConnection lock = session.listenerHub;
            Socket socket = connInfo.socket;
            String encodedMessage = connInfo.packet;
            SocketPacket newPendingPacket = new SocketPacket(socket, encodedMessage);
            // The pending packet is published under the lock before execute runs, so the tunnel
            // lambda sees it.
            synchronized(lock) {
               lock.pendingPacket = newPendingPacket;
            }

            d_2 fragments = session.listenerHub.execute(new TunnelLambda(16, session));
            return fragments;
   }
}
