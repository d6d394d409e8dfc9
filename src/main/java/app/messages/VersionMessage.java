package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionMessage extends GeneratedMessageLite {
    public static final VersionMessage defaultInstance;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private long version_;

    public VersionMessage() {
    }

    static {
        VersionMessage versionMessage = new VersionMessage();
        defaultInstance = versionMessage;
        GeneratedMessageLite.registerDefaultInstance(VersionMessage.class, versionMessage);
    }

    public final long getVersion() {
        return this.version_;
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
                Object[] objects = {"version_"};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0002", objects);
            }
            case 3:
                return new VersionMessage();
            case 4:
                return new MessageBuilder(1);
            case 5:
                return defaultInstance;
            case 6: {
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (VersionMessage.class) {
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
