// Stand-in for the TUN device that VpnService.Builder.establish() opens. establish() hands the builder's
// VpnConfig to the system's VPN service (IVpnManager, service "vpn_management"), which under Robolectric is a
// null stand-in, so establish() returns null there. This is that service's establishVpn: it keeps the config
// the builder made (addresses, routes, DNS servers, MTU, session) and opens the interface, here a file that
// stands for the device, read and write. Register it in a test with
// ShadowServiceManager.addBinderService("vpn_management", IVpnManager.class, device).
package device;

import android.net.IVpnManager;
import android.os.ParcelFileDescriptor;

import com.android.internal.net.VpnConfig;

import java.io.File;
import java.io.FileNotFoundException;

public final class TunDevice extends IVpnManager.Default {
    public final File file;
    /** The config of the last establish(), null before. */
    public volatile VpnConfig config;

    public TunDevice(File file) {
        this.file = file;
    }

    @Override
    public ParcelFileDescriptor establishVpn(VpnConfig config) {
        this.config = config;
        try {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
