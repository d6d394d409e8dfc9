/*
 * Blocking gRPC stub over the text server's channel; the base class makes reconfigured copies
 * through build.
 */
package app.text.proto;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.stub.AbstractBlockingStub;

/**
 * The blocking stub of "com.app.appText.TextService" over the text server's channel.
 */
public final class TextServiceStub extends AbstractBlockingStub<TextServiceStub> {
    public TextServiceStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }

    /**
     * Returns a new stub and leaves this one unchanged, so existing holders keep their call
     * options.
     */
    @Override
    protected TextServiceStub build(Channel channel, CallOptions callOptions) {
        return new TextServiceStub(channel, callOptions);
    }
}
