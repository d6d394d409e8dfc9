/*
 * Builds the blocking gRPC client for the token service's one unary method. newBlockingStub wraps
 * a channel, and register sends a DeviceTokenRequest through ClientCalls.blockingUnaryCall using
 * the descriptor from registerMethod. That descriptor is created once and shared by every stub.
 */
package api;

import com.google.protobuf.Empty;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.ClientCalls;

import java.util.concurrent.TimeUnit;

/**
 * The blocking stub of "com.app.token.TokenService", which registers the device's push token with
 * the backend. The call has a 30 s deadline, like the app-config calls.
 */
public final class TokenServiceStub extends AbstractBlockingStub<TokenServiceStub> {
    public static final String SERVICE_NAME = "com.app.token.TokenService";

    /**
     * Shared by all stubs; volatile so the double-checked initialization in registerMethod
     * publishes a fully built descriptor to other threads.
     */
    private static volatile MethodDescriptor<DeviceTokenRequest, Empty> registerMethod;

    public TokenServiceStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    /**
     * AbstractBlockingStub calls this whenever call options change, so the change lands on a fresh
     * stub over the same channel.
     */
    @Override
    protected TokenServiceStub build(Channel channel, CallOptions callOptions) {
        return new TokenServiceStub(channel, callOptions);
    }

    /** A blocking stub over the channel. */
    public static TokenServiceStub newBlockingStub(Channel channel) {
        // newStub passes the channel and default CallOptions to the constructor reference.
        return AbstractBlockingStub.newStub(TokenServiceStub::new, channel);
    }

    /** register: sends the token; a failed call throws io.grpc.StatusRuntimeException. */
    public void register(DeviceTokenRequest request) {
        // The deadline is set on a copy of the options at each call, so every register gets 30 s
        // from its own start; the Empty reply is discarded.
        ClientCalls.blockingUnaryCall(getChannel(), registerMethod(), getCallOptions().withDeadlineAfter(30, TimeUnit.SECONDS), request);
    }

    public static MethodDescriptor<DeviceTokenRequest, Empty> registerMethod() {
        MethodDescriptor<DeviceTokenRequest, Empty> method = registerMethod;
        if (method == null) {
            synchronized (TokenServiceStub.class) {
                // A second read under the lock, because another thread may have built the
                // descriptor between the first check and taking the monitor.
                method = registerMethod;
                if (method == null) {
                    // The full name is SERVICE_NAME/register, and both marshallers parse with the
                    // default instances' parsers.
                    method = registerMethod = MethodDescriptor.<DeviceTokenRequest, Empty>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "register"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(DeviceTokenRequest.defaultInstance))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(Empty.getDefaultInstance()))
                            .build();
                }
            }
        }
        return method;
    }
}
