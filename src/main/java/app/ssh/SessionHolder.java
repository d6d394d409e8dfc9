package app.ssh;

import com.trilead.ssh2.ConnectionMonitor;

import com.velrifen.service.VpnServiceManager;

/**
 * Holds a reference to one VpnConnectionManager; as the connection's monitor it reconnects when a
 * running session's link drops.
 */
public final class SessionHolder implements ConnectionMonitor {
   public final VpnConnectionManager session;

   public SessionHolder(VpnConnectionManager session) {
      this.session = session;
   }

   @Override
   public void connectionLost(Throwable reason) {
      // A stop or a failed attempt closes the connection while not RUNNING, and is not reconnected.
      if (this.session.getState() == ConnectionState.RUNNING) {
         this.session.sshConnection.close();
         VpnServiceManager.INSTANCE.connect();
      }
   }
}
