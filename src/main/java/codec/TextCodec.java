package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The encoding of the JSON and texts the databases store: UTF-8 in Base64.
 */
public final class TextCodec {
    private TextCodec() {
    }

    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return encoded == null ? null : new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
