/*
 * Builder for TextsRequest; it writes the locale through the message's static setter.
 */
package app.text.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class TextsRequestBuilder extends GeneratedMessageLite.Builder<TextsRequest, TextsRequestBuilder> {
    public TextsRequestBuilder() {
        super(TextsRequest.DEFAULT_INSTANCE);
    }

    public TextsRequestBuilder setLocale(String value) {
        // Detaches from the shared default instance before the write.
        copyOnWrite();
        // A null value throws NullPointerException.
        TextsRequest.setLocale(instance, value);
        return this;
    }
}
