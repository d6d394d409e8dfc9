package app.messages;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Reply of ConfigService/getVersion: {int64 version = 1; string notes = 2; string details = 3}, the
 * config list's version with its release notes and details.
 */
public final class ConfigVersionMessage extends GeneratedMessageLite<ConfigVersionMessage, ConfigVersionMessage.Builder> {
    public static final ConfigVersionMessage defaultInstance = new ConfigVersionMessage();
    private static volatile GeneratedMessageLite.DefaultInstanceBasedParser<ConfigVersionMessage> PARSER;

    private long version_;
    private String notes_ = "";
    private String details_ = "";

    static {
        registerDefaultInstance(ConfigVersionMessage.class, defaultInstance);
    }

    public ConfigVersionMessage() {
    }

    public static Builder newBuilder() {
        return defaultInstance.createBuilder();
    }

    public long getVersion() {
        return version_;
    }

    public String getNotes() {
        return notes_;
    }

    public String getDetails() {
        return details_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ConfigVersionMessage, Builder> {
        public Builder() {
            super(defaultInstance);
        }

        public Builder setVersion(long value) {
            copyOnWrite();
            instance.version_ = value;
            return this;
        }

        public Builder setNotes(String value) {
            java.util.Objects.requireNonNull(value);
            copyOnWrite();
            instance.notes_ = value;
            return this;
        }

        public Builder setDetails(String value) {
            java.util.Objects.requireNonNull(value);
            copyOnWrite();
            instance.details_ = value;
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
                return newMessageInfo(defaultInstance,
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208",
                        new Object[]{"version_", "notes_", "details_"});
            case NEW_MUTABLE_INSTANCE:
                return new ConfigVersionMessage();
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER: {
                GeneratedMessageLite.DefaultInstanceBasedParser<ConfigVersionMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigVersionMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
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
