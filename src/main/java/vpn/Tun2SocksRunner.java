/*
 * Launches the bundled tun2socks binary with the SOCKS server address, then hands it the tun file
 * descriptor through a socket path in the files directory. start() builds the command from fixed
 * interface settings plus optional UDP gateway and DNS gateway arguments, stores the process,
 * starts a log reader thread and then calls sendFileDescriptor.
 */
package vpn;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Arrays;

import tasks.ProcessLogReader;

public final class Tun2SocksRunner {
    public boolean active;
    public final Context context;
    public final String dnsgwAddress;
    public final int mtu = 1500;
    public final String netifAddress = "172.16.0.2";
    public final String netifNetmask = "255.255.255.0";
    public final String socksServerAddress;
    public Process tunProcess;
    /**
     * May be null; the sender is then given a null descriptor.
     */
    public ParcelFileDescriptor tunFd;
    public final String udpgwServerAddress;
    public final boolean udpgwTransparentDns;

    public Tun2SocksRunner(Context context, ParcelFileDescriptor tunFd, String socksServerAddress, String udpgwServerAddress, String dnsgwAddress, boolean udpgwTransparentDns) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(socksServerAddress, "socksServerAddress");
        this.context = context;
        this.tunFd = tunFd;
        this.socksServerAddress = socksServerAddress;
        this.udpgwServerAddress = udpgwServerAddress;
        this.dnsgwAddress = dnsgwAddress;
        this.udpgwTransparentDns = udpgwTransparentDns;
        this.active = true;
    }

    public final void sendFileDescriptor() {
        // Must match the path passed with --sock in start(), or the binary listens where nothing
        // is sent.
        String path = new File(this.context.getApplicationContext().getFilesDir(), "sock_path").getAbsolutePath();
        ParcelFileDescriptor tunFd = this.tunFd;
        FileDescriptor fileDescriptor = tunFd != null ? tunFd.getFileDescriptor() : null;
        // Runs on the main dispatcher in a new scope not tied to any lifecycle; this method
        // returns without waiting for the send.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FileDescriptorSender(path, fileDescriptor));
    }

    public final void start() {
        Context context = this.context;
        // The MTU of 1500 is passed as the string "1500"; interface address and netmask are fixed.
        ArrayList command = new ArrayList(Arrays.asList(new String[]{new File(context.getApplicationInfo().nativeLibraryDir, "libtun2socks5.so").getAbsolutePath(), "--netif-ipaddr", this.netifAddress, "--netif-netmask", this.netifNetmask, "--socks-server-addr", this.socksServerAddress, "--tunmtu", String.valueOf(this.mtu), "--sock", new File(context.getApplicationContext().getFilesDir(), "sock_path").getAbsolutePath(), "--loglevel", "3"}));
        // The flag has no value and is added only when transparent DNS is on.
        if (this.udpgwTransparentDns) {
            command.add("--udpgw-transparent-dns");
        }
        String udpgwServer = this.udpgwServerAddress;
        // Each optional argument pair is added only when its address is non-null.
        if (udpgwServer != null) {
            command.add("--udpgw-remote-server-addr");
            command.add(udpgwServer);
        }
        String dnsgw = this.dnsgwAddress;
        if (dnsgw != null) {
            command.add("--dnsgw");
            command.add(dnsgw);
        }
        // A failure to start is only printed; tunProcess keeps its previous value and no
        // descriptor is sent.
        try {
            this.tunProcess = new ProcessBuilder(command).start();
            // The reader gets this runner rather than the process, and starts before the
            // descriptor is sent.
            new Thread(new ProcessLogReader(14, this)).start();
            sendFileDescriptor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
