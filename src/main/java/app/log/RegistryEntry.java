/*
 * Holds one log record (a timestamp, message text and format arguments) and renders it as a short
 * description. The description shows only the message and timestamp.
 */
package app.log;

import kotlin.jvm.internal.Intrinsics;

public class RegistryEntry {
    public final Object[] args;
    public final String message;
    public final long timestamp;

    public RegistryEntry(long timestamp, String message, Object... args) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(args, "args");
        this.timestamp = timestamp;
        this.message = message;
        this.args = args;
    }

    /**
     * The args array is left out of this text, so two records that differ only in their arguments
     * print the same.
     */
    public final String describe() {
        return "Message{message='" + this.message + "', timestamp=" + this.timestamp + '}';
    }

    @Override
    public final String toString() {
        return describe();
    }
}
