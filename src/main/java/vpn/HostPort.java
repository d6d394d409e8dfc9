package vpn;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Locale;

public final class HostPort {
    public final String address;
    public final int prefixLength;

    public HostPort(String address, int prefixLength) {
        this.address = address;
        this.prefixLength = prefixLength;
    }

    @Override
    public final String toString() {
        // Locale.ENGLISH keeps the length in ASCII digits whatever the device locale. Example: address
        // "10.0.0.0", length 8 gives "10.0.0.0/8".
        String cidr = String.format(Locale.ENGLISH, "%s/%d", Arrays.copyOf(new Object[]{this.address, Integer.valueOf(this.prefixLength)}, 2));
        Intrinsics.checkNotNullExpressionValue(cidr, "format(locale, format, *args)");
        return cidr;
    }
}
