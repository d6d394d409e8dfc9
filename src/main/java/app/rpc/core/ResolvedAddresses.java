package app.rpc.core;

import com.google.android.gms.internal.measurement.c5_2;

import java.util.Arrays;
import java.util.List;

public final class ResolvedAddresses {
    public final List addresses;
    public final Attributes attributes;
    public final Object[][] customOptions;

    /**
     * All three arguments are required. The list and array are stored as given, not copied, so the
     * caller's later changes remain visible.
     */
    public ResolvedAddresses(List addresses, Attributes attributes,
            Object[][] customOptions) {
        com.bumptech.glide.f_2.E(addresses, "addresses are not set");
        this.addresses = addresses;
        com.bumptech.glide.f_2.E(attributes, "attrs");
        this.attributes = attributes;
        com.bumptech.glide.f_2.E(customOptions, "customOptions");
        this.customOptions = customOptions;
    }

    @Override
    public final String toString() {
        c5_2 helper = com.bumptech.glide.c_2.v(this);
        helper.b("addrs", this.addresses);
        helper.b("attrs", this.attributes);
        // deepToString prints the contents of nested option arrays rather than array identities.
        helper.b("customOptions", Arrays.deepToString(this.customOptions));
        return helper.toString();
    }

}
