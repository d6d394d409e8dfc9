/*
 * Builds UserIdRequest messages, starting from the shared default instance.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class UserIdRequestBuilder
        extends GeneratedMessageLite.Builder<UserIdRequest, UserIdRequestBuilder> {

    public UserIdRequestBuilder() {
        super(UserIdRequest.defaultInstance);
    }

    public UserIdRequestBuilder setUserId(String value) {
        // Makes the builder's message a private copy before writing, so the shared default
        // instance stays unchanged; a null value throws.
        copyOnWrite();
        UserIdRequest.setUserId(instance, value);
        return this;
    }
}
