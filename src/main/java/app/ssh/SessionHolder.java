package app.ssh;

/**
 * Holds a reference to one VpnConnectionManager.
 */
public final class SessionHolder {
   public final VpnConnectionManager session;

   public SessionHolder(VpnConnectionManager session) {
      this.session = session;
   }
}
