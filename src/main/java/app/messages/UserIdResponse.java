package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class UserIdResponse extends GeneratedMessageLite {
    public static final UserIdResponse defaultInstance;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private String userId_ = "";

    public UserIdResponse() {
    }

    static {
        UserIdResponse request = new UserIdResponse();
        defaultInstance = request;
        GeneratedMessageLite.registerDefaultInstance(UserIdResponse.class, request);
    }

    public static UserIdResponseBuilder newBuilder() {
        return (UserIdResponseBuilder) defaultInstance.createBuilder();
    }

    public static void setUserId(UserIdResponse request, String str) {
        request.getClass();
        str.getClass();
        request.userId_ = str;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        // Cases follow the declaration order of MethodToInvoke.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = {"userId_"};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
            }
            case 3:
                return new UserIdResponse();
            case 4:
                return new UserIdResponseBuilder();
            case 5:
                return defaultInstance;
            case 6: {
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (UserIdResponse.class) {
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
}
