package app.rpc.core;

import com.google.android.gms.internal.measurement.c5_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ResolvedState {
    public final List addresses;
    public final Attributes attributes;
    public final PickResult serviceConfig;

    /**
     * Addresses are copied into an unmodifiable list, so later changes to the caller's list do not
     * show here. Attributes are required; serviceConfig may be null.
     */
    public ResolvedState(List addresses, Attributes attributes,
            PickResult serviceConfig) {
        this.addresses = Collections.unmodifiableList(new ArrayList<>(addresses));
        com.bumptech.glide.f_2.E(attributes, "attributes");
        this.attributes = attributes;
        this.serviceConfig = serviceConfig;
    }

    /**
     * Compares all three fields. Because the class is final, instanceof is as strict as an exact
     * class check.
     */
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ResolvedState)) {
            return false;
        }
        ResolvedState that = (ResolvedState) o;
        return com.bumptech.glide.d_2.v(this.addresses, that.addresses)
                && com.bumptech.glide.d_2.v(this.attributes, that.attributes)
                && com.bumptech.glide.d_2.v(this.serviceConfig, that.serviceConfig);
    }

    /**
     * Hashes the same three fields that equals compares, keeping the two consistent.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.addresses, this.attributes,
                this.serviceConfig });
    }

    @Override
    public final String toString() {
        c5_2 helper = com.bumptech.glide.c_2.v(this);
        helper.b("addresses", this.addresses);
        helper.b("attributes", this.attributes);
        helper.b("serviceConfig", this.serviceConfig);
        return helper.toString();
    }

}
