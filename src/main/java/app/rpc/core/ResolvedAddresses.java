/*
 * Bundles a resolved address list, attributes and custom options, and rejects null for each of
 * them.
 */
package app.rpc.core;

import com.google.common.base.MoreObjects;

import java.util.Arrays;
import java.util.List;

public final class ResolvedAddresses {
    public final List addresses;
    public final Attributes attributes;
    public final Object[][] customOptions;

    /**
     * Stores the references it is given without copying them, so later changes to the list or
     * array show through.
     */
    public ResolvedAddresses(List addresses, Attributes attributes,
            Object[][] customOptions) {
        com.google.common.base.Preconditions.checkNotNull(addresses, "addresses are not set");
        this.addresses = addresses;
        com.google.common.base.Preconditions.checkNotNull(attributes, "attrs");
        this.attributes = attributes;
        com.google.common.base.Preconditions.checkNotNull(customOptions, "customOptions");
        this.customOptions = customOptions;
    }

    @Override
    public final String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("addrs", this.addresses);
        helper.add("attrs", this.attributes);
        // deepToString prints the contents of the nested option arrays rather than their identity
        // hashes.
        helper.add("customOptions", Arrays.deepToString(this.customOptions));
        return helper.toString();
    }

}
