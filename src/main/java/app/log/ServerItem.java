package app.log;

import app.crashlytics.compat.CompatDelegate;

import app.rpc.core.Intrinsics;

import java.util.Arrays;

public final class ServerItem extends RegistryEntry {
    public final CompatDelegate formatter;

    public ServerItem(CompatDelegate formatter, long timestamp, String message, Object... args) {
        // The copy runs before the null checks, so a null args array throws from Arrays.copyOf.
        super(timestamp, message, Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullParameter("formatter", formatter);
        Intrinsics.checkNotNullParameter("message", message);
        Intrinsics.checkNotNullParameter("args", args);
        this.formatter = formatter;
    }
}
