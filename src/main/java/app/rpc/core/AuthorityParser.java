/*
 * Builds an ASCII metadata key from a configured name string, and flags a name that begins with a
 * colon as a pseudo header.
 */
package app.rpc.core;

import internal.AsciiMarshaller;

import java.nio.charset.Charset;
import java.util.BitSet;

public abstract class AuthorityParser {
    public static final Charset US_ASCII = Charset.forName("US-ASCII");
    public static final encoding.Base64Codec DEFAULT_KEY = Metadata.BASE64_ENCODING;

    /**
     * Empty input is allowed and gives a key that is not a pseudo header; the marshaller is handed
     * to the key as it is.
     */
    public static AsciiMetadataKey parse(String authorityConfig,
            AsciiMarshaller dnsNameResolvers) {
        // a leading ':' marks a pseudo header
        boolean pseudoHeader = !authorityConfig.isEmpty() && authorityConfig.charAt(0) == ':';
        BitSet validChars = MetadataKey.VALID_CHARS;
        return new AsciiMetadataKey(authorityConfig, pseudoHeader, dnsNameResolvers);
    }

}
