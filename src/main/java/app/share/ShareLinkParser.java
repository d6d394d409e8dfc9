package app.share;

import app.config4.ProfileConfig;
import app.config4.ProfileParser;

import codec.TextCodec;

/**
 * Reads the payload of a vpn:// import link: the config's JSON in Base64.
 */
public final class ShareLinkParser {
    public final String payload;
    public final int kind;

    public ShareLinkParser(String payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    /** The config of the link; throws on a payload that is not Base64 or not a config. */
    public ProfileConfig parse() {
        // The payload is trimmed first, so spaces or a line break around a pasted link do not
        // break decoding.
        return ProfileParser.INSTANCE.create(TextCodec.decode(payload.trim()));
    }
}
