package app.rpc.core;

/**
 * Channel wrapper whose authority always comes from the wrapped channel.
 */
public final class InterceptingChannel extends Channel {
    public final Channel channel;

    public InterceptingChannel(Channel channel) {
        this.channel = channel;
        com.bumptech.glide.f_2.E(null, "interceptor");
    }

    @Override
    public final String getAuthority() {
        return this.channel.getAuthority();
    }

    @Override
    public final ChannelHelper createCall(
            MethodDescriptor methodDescriptor, CallOptions callOptions) {
        throw null;
    }
}
