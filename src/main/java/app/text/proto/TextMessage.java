package app.text.proto;

import com.google.protobuf.GeneratedMessageLite;

/**
 * One text of TextService/getAll: {string label = 1; string text = 2}.
 */
public final class TextMessage extends GeneratedMessageLite<TextMessage, TextMessage.Builder> {
    public static final TextMessage DEFAULT_INSTANCE = new TextMessage();
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<TextMessage> PARSER;

    private String label_ = "";
    private String text_ = "";

    static {
        registerDefaultInstance(TextMessage.class, DEFAULT_INSTANCE);
    }

    public TextMessage() {
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public String getLabel() {
        return label_;
    }

    public String getText() {
        return text_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TextMessage, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setLabel(String value) {
            java.util.Objects.requireNonNull(value);
            copyOnWrite();
            instance.label_ = value;
            return this;
        }

        public Builder setText(String value) {
            java.util.Objects.requireNonNull(value);
            copyOnWrite();
            instance.text_ = value;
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
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208",
                        new Object[]{"label_", "text_"});
            case NEW_MUTABLE_INSTANCE:
                return new TextMessage();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                GeneratedMessageLite.DefaultInstanceBasedParser<TextMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (TextMessage.class) {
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
