package app.messages;

import io.grpc.CallOptions;
import io.grpc.Channel;

/**
 * Blocking stub for AppConfigService. gRPC calls build() whenever an option, such as a deadline,
 * is changed on a stub.
 */
public final class AppConfigServiceStub extends io.grpc.stub.AbstractBlockingStub<AppConfigServiceStub> {
    public AppConfigServiceStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    @Override
    public final AppConfigServiceStub build(Channel channel, CallOptions callOptions) {
        // Builds a new stub from the given arguments, so every call gets a separate stub
        // rather than this instance.
        return new AppConfigServiceStub(channel, callOptions);
    }
}
