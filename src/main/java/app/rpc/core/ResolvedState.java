/*
 * Holds resolved addresses, attributes and an optional service config result, and compares and
 * hashes by all three.
 */
package app.rpc.core;

import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ResolvedState {
    public final List addresses;
    public final Attributes attributes;
    public final PickResult serviceConfig;

    public ResolvedState(List addresses, Attributes attributes,
            PickResult serviceConfig) {
        // The list is copied and wrapped, so later changes to the caller's list do not reach this
        // object and it cannot be modified through the field; a null list throws
        // NullPointerException from the copy.
        this.addresses = Collections.unmodifiableList(new ArrayList<>(addresses));
        com.google.common.base.Preconditions.checkNotNull(attributes, "attributes");
        this.attributes = attributes;
        // serviceConfig may be null; equals and hashCode handle that.
        this.serviceConfig = serviceConfig;
    }

    @Override
    public final boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof ResolvedState)) {
            return false;
        }
        ResolvedState that = (ResolvedState) o;
        return com.google.common.base.Objects.equal(this.addresses, that.addresses)
                && com.google.common.base.Objects.equal(this.attributes, that.attributes)
                && com.google.common.base.Objects.equal(this.serviceConfig, that.serviceConfig);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.addresses, this.attributes,
                this.serviceConfig });
    }

    @Override
    public final String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("addresses", this.addresses);
        helper.add("attributes", this.attributes);
        helper.add("serviceConfig", this.serviceConfig);
        return helper.toString();
    }

}
