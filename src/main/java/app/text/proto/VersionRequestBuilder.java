/*
 * Builder for VersionRequest; it sets the locale through the message's static setter.
 */
package app.text.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class VersionRequestBuilder extends GeneratedMessageLite.Builder<VersionRequest, VersionRequestBuilder> {
    public VersionRequestBuilder() {
        super(VersionRequest.DEFAULT_INSTANCE);
    }

    public VersionRequestBuilder setLocale(String value) {
        // Works on a private copy, never on the shared default.
        copyOnWrite();
        // Rejects a null locale with NullPointerException.
        VersionRequest.setLocale(instance, value);
        return this;
    }
}
