package app.text.proto;

import io.grpc.MethodDescriptor;

/**
 * The service "com.app.appText.TextService": its method descriptors, built once by the first call
 * (app.vpn.fetch.GetVersionCall, GetAllTextsCall).
 */
public final class TextServiceGrpc {
    /**
     * Volatile, so a descriptor built on one thread is seen by the others.
     */
    public static volatile MethodDescriptor getVersionMethod;
    public static volatile MethodDescriptor getAllMethod;

    private TextServiceGrpc() {
    }
}
