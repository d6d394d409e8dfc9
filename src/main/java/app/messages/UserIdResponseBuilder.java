package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class UserIdResponseBuilder extends GeneratedMessageLite.Builder {
    public UserIdResponseBuilder() {
        // Starts the builder from the shared default instance, so an unset userId reads as "".
        super(UserIdResponse.defaultInstance);
    }

    public UserIdResponseBuilder setUserId(String value) {
        copyOnWrite();
        UserIdResponse.setUserId((UserIdResponse) instance, value);
        return this;
    }
}
