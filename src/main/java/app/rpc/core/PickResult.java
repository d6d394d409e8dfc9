/*
 * Holds either a config object or a status error that is not OK, with value equality and hashing,
 * and a string form that shows whichever side is set.
 */
package app.rpc.core;

import com.google.common.base.MoreObjects;

import java.util.Arrays;

public final class PickResult {
    public final Object config;
    public final io.grpc.Status error;

    /**
     * An error result requires a non-null status that is not OK; if either check fails, the
     * constructor throws before the object is returned, and config stays null.
     */
    public PickResult(io.grpc.Status error) {
        this.config = null;
        com.google.common.base.Preconditions.checkNotNull(error, "status");
        this.error = error;
        com.google.common.base.Preconditions.checkArgument(!error.isOk(), "cannot use OK status: %s",
            error);
    }

    /**
     * A config result leaves error null; a null config is accepted, and toString then reports the
     * null error.
     */
    public PickResult(Object serviceConfig) {
        this.config = serviceConfig;
        this.error = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || obj.getClass() != PickResult.class)
            return false;
        PickResult that = (PickResult) obj;
        return com.google.common.base.Objects.equal(this.error, that.error)
                && com.google.common.base.Objects.equal(this.config, that.config);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.error, this.config });
    }

    @Override
    public final String toString() {
        if (this.config != null) {
            MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
            helper.add("config", this.config);
            return helper.toString();
        }
        MoreObjects.ToStringHelper helper = MoreObjects
                .toStringHelper(this);
        helper.add("error", this.error);
        return helper.toString();
    }

}
