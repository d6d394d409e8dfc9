package vpn;

import c9.b1_2;

import java.util.Arrays;
import java.util.Locale;

public final class HostPort {
    /**
     * Version stamp 2.0 stored as a constant.
     */
    public static final f8.e_2 version = new f8.e_2(2, 0);
    public final String host;
    public final int port;

    public HostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }

    @Override
    public final String toString() {
        // Locale.ENGLISH keeps the port in ASCII digits whatever the device locale. Example: host
        // "a", port 80 gives "a/80".
        String format = String.format(Locale.ENGLISH, "%s/%d", Arrays.copyOf(new Object[]{this.host, Integer.valueOf(this.port)}, 2));
        b1_2.l("format(locale, format, *args)", format);
        return format;
    }
}
