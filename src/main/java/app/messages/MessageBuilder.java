package app.messages;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The builders of the two reply messages, told apart by kind: 0 DataMessage, 1 VersionMessage.
 */
public final class MessageBuilder extends GeneratedMessageLite.Builder {
    public MessageBuilder(int kind) {
        // Any kind other than 0 builds a VersionMessage, not only 1.
        super(kind == 0 ? (GeneratedMessageLite) DataMessage.defaultInstance : VersionMessage.defaultInstance);
    }
}
