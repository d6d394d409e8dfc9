package app.rpc.core;

import com.google.android.gms.internal.measurement.c5_2;

import java.util.Arrays;

/**
 * Immutable channelz trace record. severity is checked as required; the other fields are stored as
 * passed, including null.
 */
public final class TraceEvent {
    public final ChannelzObject channelRef;
    public final String description;
    public final TraceSeverity severity;
    public final ChannelzObject subchannelRef;
    public final long timestampNanos;

    public TraceEvent(String description, TraceSeverity severity, long timestampNanos, ChannelzObject channelRef, ChannelzObject subchannelRef) {
        this.description = description;
        com.bumptech.glide.f_2.E(severity, "severity");
        this.severity = severity;
        this.timestampNanos = timestampNanos;
        this.channelRef = channelRef;
        this.subchannelRef = subchannelRef;
    }

    @Override
    public boolean equals(Object obj) {
        boolean same = false;
        if (!(obj instanceof TraceEvent)) {
            return false;
        }
        TraceEvent traceEvent = (TraceEvent) obj;
        String otherDescription = traceEvent.description;
        if (com.bumptech.glide.d_2.v(this.description, otherDescription) && com.bumptech.glide.d_2.v(this.severity, traceEvent.severity) && this.timestampNanos == traceEvent.timestampNanos && com.bumptech.glide.d_2.v(this.channelRef, traceEvent.channelRef) && com.bumptech.glide.d_2.v(this.subchannelRef, traceEvent.subchannelRef)) {
            same = true;
        }
        return same;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the same five fields, in the same order, as equals.
        return Arrays.hashCode(new Object[]{this.description, this.severity, Long.valueOf(this.timestampNanos), this.channelRef, this.subchannelRef});
    }

    @Override // java.lang.Object
    public String toString() {
        c5_2 helper = com.bumptech.glide.c_2.v(this);
        helper.b("description", this.description);
        helper.b("severity", this.severity);
        helper.a("timestampNanos", this.timestampNanos);
        helper.b("channelRef", this.channelRef);
        helper.b("subchannelRef", this.subchannelRef);
        return helper.toString();
    }
}
