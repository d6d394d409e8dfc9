package app.text.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Reply of TextService/getVersion: {int64 version = 1}.
 */
public final class VersionResponse extends GeneratedMessageLite<VersionResponse, VersionResponse.Builder> {
    public static final VersionResponse DEFAULT_INSTANCE = new VersionResponse();
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<VersionResponse> PARSER;

    private long version_;

    static {
        registerDefaultInstance(VersionResponse.class, DEFAULT_INSTANCE);
    }

    public VersionResponse() {
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public long getVersion() {
        return version_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<VersionResponse, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setVersion(long value) {
            copyOnWrite();
            instance.version_ = value;
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002",
                        new Object[]{"version_"});
            case NEW_MUTABLE_INSTANCE:
                return new VersionResponse();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                GeneratedMessageLite.DefaultInstanceBasedParser<VersionResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }
}
