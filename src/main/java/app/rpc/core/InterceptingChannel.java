/*
 * Wraps another channel and passes authority queries through to it unchanged.
 */
package app.rpc.core;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.MethodDescriptor;

public final class InterceptingChannel extends Channel {
    /**
     * The wrapped channel that authority() delegates to.
     */
    public final Channel channel;

    public InterceptingChannel(Channel channel) {
        this.channel = channel;
        com.google.common.base.Preconditions.checkNotNull(null, "interceptor");
    }

    @Override
    public final String authority() {
        return this.channel.authority();
    }

    @Override
    public final ClientCall newCall(
            MethodDescriptor methodDescriptor, CallOptions callOptions) {
        throw null;
    }
}
