package app.text.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Request of TextService/getVersion: {string locale = 1}.
 */
public final class VersionRequest extends GeneratedMessageLite<VersionRequest, VersionRequestBuilder> {
    public static final VersionRequest DEFAULT_INSTANCE = new VersionRequest();
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<VersionRequest> PARSER;

    private String locale_ = "";

    static {
        registerDefaultInstance(VersionRequest.class, DEFAULT_INSTANCE);
    }

    public VersionRequest() {
    }

    public static VersionRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public String getLocale() {
        return locale_;
    }

    public static void setLocale(VersionRequest message, String value) {
        java.util.Objects.requireNonNull(value);
        message.locale_ = value;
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
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208",
                        new Object[]{"locale_"});
            case NEW_MUTABLE_INSTANCE:
                return new VersionRequest();
            case NEW_BUILDER:
                return new VersionRequestBuilder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                GeneratedMessageLite.DefaultInstanceBasedParser<VersionRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (VersionRequest.class) {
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
