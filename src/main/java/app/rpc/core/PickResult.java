package app.rpc.core;

import com.google.android.gms.internal.measurement.c5_2;

import java.util.Arrays;

/**
 * Holds either an error status or a config. At most one of them is non-null.
 */
public final class PickResult {
    public final Object config;
    public final Status error;

    /**
     * The error must be non-null and must not be an OK status.
     */
    public PickResult(Status error) {
        this.config = null;
        com.bumptech.glide.f_2.E(error, "status");
        this.error = error;
        com.bumptech.glide.f_2.y(error, "cannot use OK status: %s",
            !error.isOk());
    }

    /**
     * A null config leaves both fields null, and toString then shows error as null.
     */
    public PickResult(Object serviceConfig) {
        this.config = serviceConfig;
        this.error = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Requires the exact class, so equality stays symmetric.
        if (obj == null || obj.getClass() != PickResult.class)
            return false;
        PickResult that = (PickResult) obj;
        return com.bumptech.glide.d_2.v(this.error, that.error)
                && com.bumptech.glide.d_2.v(this.config, that.config);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.error, this.config });
    }

    /**
     * Prints the config when present, otherwise the error.
     */
    @Override
    public final String toString() {
        if (this.config != null) {
            c5_2 helper = com.bumptech.glide.c_2.v(this);
            helper.b("config", this.config);
            return helper.toString();
        }
        c5_2 helper = com.bumptech.glide.c_2
                .v(this);
        helper.b("error", this.error);
        return helper.toString();
    }

}
