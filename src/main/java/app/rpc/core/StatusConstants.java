/*
 * Re-exports the gRPC status message and code metadata keys under local names.
 */
package app.rpc.core;

import io.grpc.InternalStatus;
import io.grpc.Metadata;

public abstract class StatusConstants {
    public static final Metadata.Key MESSAGE_KEY = InternalStatus.MESSAGE_KEY;
    public static final Metadata.Key CODE_KEY = InternalStatus.CODE_KEY;
}
