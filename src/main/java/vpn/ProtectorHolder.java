package vpn;

import android.net.VpnService;

/**
 * Holds the running VpnService of a tunnel that is not the SSH one, through which its sockets
 * are kept out of the tunnel (DispatchHandler kind 12).
 */
public class ProtectorHolder {
    public final VpnService service;

    /**
     * Only keeps the service as given; it is neither started nor stopped here.
     */
    public ProtectorHolder(VpnService service) {
        this.service = service;
    }
}
