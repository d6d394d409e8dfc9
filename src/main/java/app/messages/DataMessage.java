package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class DataMessage extends GeneratedMessageLite {
    public static final DataMessage defaultInstance;
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    private String data_ = "";

    public DataMessage() {
    }

    static {
        DataMessage dataMessage = new DataMessage();
        defaultInstance = dataMessage;
        GeneratedMessageLite.registerDefaultInstance(DataMessage.class, dataMessage);
    }

    public final String getData() {
        return this.data_;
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
                Object[] objects = {"data_"};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
            }
            case 3:
                return new DataMessage();
            case 4:
                return new MessageBuilder(0);
            case 5:
                return defaultInstance;
            case 6: {
                GeneratedMessageLite.DefaultInstanceBasedParser parser = PARSER;
                if (parser == null) {
                    synchronized (DataMessage.class) {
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
