package app.rpc.core;

/**
 * Aliases of the status keys, so both names refer to the same key objects.
 */
public abstract class StatusConstants {
    public static final AsciiMetadataKey MESSAGE_KEY = Status.MESSAGE_KEY;
    public static final AsciiMetadataKey CODE_KEY = Status.CODE_KEY;
}
