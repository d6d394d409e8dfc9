package app.messages;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

public final class UserIdRequest
        extends GeneratedMessageLite<UserIdRequest, UserIdRequestBuilder> {

    public static final UserIdRequest defaultInstance = new UserIdRequest();

    private String userId_ = "";

    static {
        registerDefaultInstance(UserIdRequest.class, defaultInstance);
    }

    public UserIdRequest() {}

    public static UserIdRequestBuilder newBuilder() {
        return defaultInstance.createBuilder();
    }

    public static void setUserId(UserIdRequest message, String value) {
        Objects.requireNonNull(message);
        Objects.requireNonNull(value);
        message.userId_ = value;
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg1, Object arg2) {
        // Cases follow the declaration order of MethodToInvoke.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = new Object[]{"userId_"};
                return newMessageInfo(defaultInstance,
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000"
                                + "\u0001\u0208", objects);
            }
            case 3:
                return new UserIdRequest();
            case 4:
                return new UserIdRequestBuilder();
            case 5:
                return defaultInstance;
            case 6: {
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (UserIdRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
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

    /** Cached parser instance (lazily initialized). */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
}
