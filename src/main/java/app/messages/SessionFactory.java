package app.messages;

import io.grpc.CallOptions;
import io.grpc.Channel;

public final class SessionFactory extends io.grpc.stub.AbstractBlockingStub<SessionFactory> {
    public SessionFactory(Channel httpClient, CallOptions coroutineDispatcher) {
        super(httpClient, coroutineDispatcher);
    }

    @Override
    public final SessionFactory build(Channel intrinsics, CallOptions coroutineDispatcher) {
        // Builds a new SessionFactory from the given arguments, so every call gets a separate task
        // rather than this instance.
        return new SessionFactory(intrinsics, coroutineDispatcher);
    }
}
