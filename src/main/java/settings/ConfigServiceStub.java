/*
 * Wraps a gRPC channel in a blocking stub whose two calls put a token or user id into a
 * UserIdRequest and send it through one shared call helper. That helper applies a fresh deadline
 * to each call and returns the reply, which getAll unwraps to its data string. The method
 * descriptors are built on first use and cached in static volatile fields with double-checked
 * locking, so every stub instance shares them. build lets the gRPC stub machinery make copies with
 * changed call options that keep the same channel.
 */
package settings;

import app.messages.ConfigVersionMessage;
import app.messages.DataMessage;
import app.messages.UserIdRequest;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.ClientCalls;

import java.util.concurrent.TimeUnit;

/**
 * The blocking stub of the VPN config-list service "com.app.config.ConfigService" (built by
 * ServiceProvider kind 5 for app.repository.RemoteConfigRepository). Each call has a 30 s deadline,
 * like the app-config calls.
 */
public final class ConfigServiceStub extends AbstractBlockingStub<ConfigServiceStub> {
    /**
     * The server must register the service under exactly this name, since generateFullMethodName
     * joins it with the method name as "service/method".
     */
    public static final String SERVICE_NAME = "com.app.config.ConfigService";

    /**
     * Null until first use; volatile so a thread reading outside the lock sees a descriptor that
     * another thread has fully built.
     */
    private static volatile MethodDescriptor<UserIdRequest, DataMessage> getAllMethod;
    private static volatile MethodDescriptor<UserIdRequest, ConfigVersionMessage> getVersionMethod;

    public ConfigServiceStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    /**
     * AbstractStub's withX methods call this to make a copy carrying new options, so the copy
     * still has the typed calls.
     */
    @Override
    protected ConfigServiceStub build(Channel channel, CallOptions callOptions) {
        return new ConfigServiceStub(channel, callOptions);
    }

    /** getAll: the data of the reply, a JSON array of the VPN configs (profiles) for the token. */
    public String getAll(String token) {
        UserIdRequest request = UserIdRequest.newBuilder().setUserId(token).build();
        // A failed call throws StatusRuntimeException from blockingUnaryCall, so getData is
        // reached only when a reply arrived.
        return call(getAllMethod(), request).getData();
    }

    /** getVersion: the config list's version, notes and details for the user. */
    public ConfigVersionMessage getVersion(String userId) {
        UserIdRequest request = UserIdRequest.newBuilder().setUserId(userId).build();
        return call(getVersionMethod(), request);
    }

    private <T> T call(MethodDescriptor<UserIdRequest, T> method, UserIdRequest request) {
        // withDeadlineAfter counts from this moment and replaces any deadline already in the
        // options, so each call gets a full 30 s; the calling thread blocks until a reply, an
        // error or DEADLINE_EXCEEDED.
        return ClientCalls.blockingUnaryCall(getChannel(), method, getCallOptions().withDeadlineAfter(30, TimeUnit.SECONDS), request);
    }

    public static MethodDescriptor<UserIdRequest, DataMessage> getAllMethod() {
        // The first read skips the lock once the descriptor exists; the second read under the lock
        // stops two threads from both building it.
        MethodDescriptor<UserIdRequest, DataMessage> method = getAllMethod;
        if (method == null) {
            synchronized (ConfigServiceStub.class) {
                method = getAllMethod;
                if (method == null) {
                    // The marshallers parse replies using the lite protobuf default instance of
                    // each message type.
                    method = getAllMethod = MethodDescriptor.<UserIdRequest, DataMessage>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getAll"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(UserIdRequest.defaultInstance))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller((DataMessage) DataMessage.defaultInstance))
                            .build();
                }
            }
        }
        return method;
    }

    /**
     * Uses its own field, so building one descriptor never builds the other.
     */
    public static MethodDescriptor<UserIdRequest, ConfigVersionMessage> getVersionMethod() {
        MethodDescriptor<UserIdRequest, ConfigVersionMessage> method = getVersionMethod;
        if (method == null) {
            synchronized (ConfigServiceStub.class) {
                method = getVersionMethod;
                if (method == null) {
                    method = getVersionMethod = MethodDescriptor.<UserIdRequest, ConfigVersionMessage>newBuilder()
                            .setType(MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getVersion"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoLiteUtils.marshaller(UserIdRequest.defaultInstance))
                            .setResponseMarshaller(ProtoLiteUtils.marshaller(ConfigVersionMessage.defaultInstance))
                            .build();
                }
            }
        }
        return method;
    }
}
