package app.proto.stream;

import c9.d1_2;

import com.google.protobuf.Parser;
import com.google.protobuf.j0_2;
import com.google.protobuf.l1_2;

/**
 * Holds a protobuf message and the parser for its type.
 */
public final class ProtoMessageCodec implements d1_2 {
    /**
     * Shared across instances with a separate value per thread.
     */
    public static final ThreadLocal localCache = new ThreadLocal<>();
    public final l1_2 message;
    public final Parser parser;

    public ProtoMessageCodec(j0_2 message) {
        this.message = message;
        this.parser = message.getParserForType();
    }
}
