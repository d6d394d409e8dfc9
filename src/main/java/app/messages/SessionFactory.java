package app.messages;

import io.grpc.CallOptions;
import io.grpc.Channel;

public final class SessionFactory extends io.grpc.stub.AbstractBlockingStub<SessionFactory> {
    public SessionFactory(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    @Override
    public final SessionFactory build(Channel channel, CallOptions callOptions) {
        // Builds a new stub from the given arguments, so every call gets a separate task
        // rather than this instance.
        return new SessionFactory(channel, callOptions);
    }
}
