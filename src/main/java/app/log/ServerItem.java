/*
 * A log record that also carries a formatter object. Its constructor hands the base record a fresh
 * copy of the argument array.
 */
package app.log;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ServerItem extends RegistryEntry {
    public final Object formatter;

    public ServerItem(Object formatter, long timestamp, String message, Object... args) {
        super(timestamp, message, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullParameter(formatter, "formatter");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(args, "args");
        this.formatter = formatter;
    }
}
