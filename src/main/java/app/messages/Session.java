package app.messages;

import io.grpc.MethodDescriptor;

/**
 * The service "com.app.appConfig.AppConfigService": its method descriptors, built once by the
 * first call (GetVersionCall, GetAllConfigsCall), and the signed-in user's session values.
 */
public final class Session {
    /**
     * Null until the first call builds it; volatile so every thread sees the built descriptor.
     */
    public static volatile MethodDescriptor getVersionMethod;
    public static volatile MethodDescriptor getAllMethod;

    /** The session token the config list is loaded with, and the signed-in username. */
    public static volatile String token;
    public static volatile String username;

    private Session() {
    }
}
