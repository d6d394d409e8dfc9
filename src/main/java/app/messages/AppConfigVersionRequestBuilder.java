/*
 * Builds an AppConfigVersionRequest, setting its user id on the builder's own copy of the message.
 */
package app.messages;

import com.google.protobuf.GeneratedMessageLite;

public final class AppConfigVersionRequestBuilder extends GeneratedMessageLite.Builder {
    public AppConfigVersionRequestBuilder() {
        super(AppConfigVersionRequest.defaultInstance);
    }

    public AppConfigVersionRequestBuilder setUserId(String value) {
        // copyOnWrite first copies the shared instance, so a message that was already built stays
        // unchanged.
        copyOnWrite();
        AppConfigVersionRequest.setUserId((AppConfigVersionRequest) instance, value);
        return this;
    }
}
