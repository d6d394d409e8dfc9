package app.messages;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

public final class AppConfigVersionRequest extends GeneratedMessageLite {
    public static final AppConfigVersionRequest defaultInstance;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private String userId_ = "";

    public AppConfigVersionRequest() {
    }

    static {
        AppConfigVersionRequest request = new AppConfigVersionRequest();
        defaultInstance = request;
        GeneratedMessageLite.registerDefaultInstance(AppConfigVersionRequest.class, request);
    }

    public static AppConfigVersionRequestBuilder newBuilder() {
        return (AppConfigVersionRequestBuilder) defaultInstance.createBuilder();
    }

    public static void setUserId(AppConfigVersionRequest request, String value) {
        Objects.requireNonNull(request);
        Objects.requireNonNull(value);
        request.userId_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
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
                return new AppConfigVersionRequest();
            case 4:
                return new AppConfigVersionRequestBuilder();
            case 5:
                return defaultInstance;
            case 6: {
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (AppConfigVersionRequest.class) {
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
