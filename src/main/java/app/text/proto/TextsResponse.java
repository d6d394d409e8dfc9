package app.text.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

import java.util.List;

/**
 * Reply of TextService/getAll: {repeated TextMessage texts = 1}.
 */
public final class TextsResponse extends GeneratedMessageLite<TextsResponse, TextsResponse.Builder> {
    private static final TextsResponse DEFAULT_INSTANCE = new TextsResponse();
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<TextsResponse> PARSER;

    private Internal.ProtobufList<TextMessage> texts_ = emptyProtobufList();

    static {
        registerDefaultInstance(TextsResponse.class, DEFAULT_INSTANCE);
    }

    public TextsResponse() {
    }

    public static TextsResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public List<TextMessage> getTextsList() {
        return texts_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TextsResponse, Builder> {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder addTexts(TextMessage value) {
            java.util.Objects.requireNonNull(value);
            copyOnWrite();
            if (!instance.texts_.isModifiable()) {
                instance.texts_ = mutableCopy(instance.texts_);
            }
            instance.texts_.add(value);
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
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b",
                        new Object[]{"texts_", TextMessage.class});
            case NEW_MUTABLE_INSTANCE:
                return new TextsResponse();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                GeneratedMessageLite.DefaultInstanceBasedParser<TextsResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (TextsResponse.class) {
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
