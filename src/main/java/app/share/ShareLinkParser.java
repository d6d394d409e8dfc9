package app.share;

import android.util.Base64;

import app.config4.ProfileConfig;
import app.config4.ProfileParser;

import java.nio.charset.StandardCharsets;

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
        byte[] json = Base64.decode(payload.trim(), Base64.DEFAULT);
        return ProfileParser.INSTANCE.create(new String(json, StandardCharsets.UTF_8));
    }
}
