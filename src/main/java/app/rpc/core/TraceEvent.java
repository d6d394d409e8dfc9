/*
 * Value object for one channelz trace entry: a description, a required severity, a timestamp in
 * nanoseconds and optional channel and subchannel references. Equality, hashing and string output
 * all use the same five fields, so equal events hash alike.
 */
package app.rpc.core;

import com.google.common.base.MoreObjects;

import java.util.Arrays;

public final class TraceEvent {
    public final ChannelzObject channelRef;
    public final String description;
    public final TraceSeverity severity;
    public final ChannelzObject subchannelRef;
    public final long timestampNanos;

    /**
     * Only severity is checked for null; description and both references may be null.
     */
    public TraceEvent(String description, TraceSeverity severity, long timestampNanos, ChannelzObject channelRef, ChannelzObject subchannelRef) {
        this.description = description;
        com.google.common.base.Preconditions.checkNotNull(severity, "severity");
        this.severity = severity;
        this.timestampNanos = timestampNanos;
        this.channelRef = channelRef;
        this.subchannelRef = subchannelRef;
    }

    @Override
    public boolean equals(Object obj) {
        boolean same = false;
        // instanceof also rejects null, and the class is final, so this matches the exact type.
        if (!(obj instanceof TraceEvent)) {
            return false;
        }
        TraceEvent traceEvent = (TraceEvent) obj;
        String otherDescription = traceEvent.description;
        // References are compared with equals() in a null-safe way, so two events with both
        // references null can still be equal.
        if (com.google.common.base.Objects.equal(this.description, otherDescription) && com.google.common.base.Objects.equal(this.severity, traceEvent.severity) && this.timestampNanos == traceEvent.timestampNanos && com.google.common.base.Objects.equal(this.channelRef, traceEvent.channelRef) && com.google.common.base.Objects.equal(this.subchannelRef, traceEvent.subchannelRef)) {
            same = true;
        }
        return same;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The timestamp is boxed so that it joins the array hash along with the other four fields.
        return Arrays.hashCode(new Object[]{this.description, this.severity, Long.valueOf(this.timestampNanos), this.channelRef, this.subchannelRef});
    }

    @Override // java.lang.Object
    public String toString() {
        // Output looks like TraceEvent{description=..., severity=..., ...}, with null fields
        // printed as null.
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
        helper.add("description", this.description);
        helper.add("severity", this.severity);
        helper.add("timestampNanos", this.timestampNanos);
        helper.add("channelRef", this.channelRef);
        helper.add("subchannelRef", this.subchannelRef);
        return helper.toString();
    }
}
