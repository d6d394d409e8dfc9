package app.ui3;

import android.graphics.Color;

import app.lang.NullChecks;

import app.text.RegexWrapper;

import app.util.VpnController;

/**
 * Turns a "#RRGGBB" or "#RRGGBBAA" string into a color int, falling back to the default when the
 * input is null or malformed.
 */
public abstract class ColorParser {
    public static final RegexWrapper HEX_COLOR_REGEX = new RegexWrapper("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6})$");

    public static final int parseColor(String str, String str2) {
        NullChecks.checkParameter("default", str2);
        boolean matches = str != null && HEX_COLOR_REGEX.pattern.matcher(str).matches();
        if (!matches) {
            str = null;
        }
        // The default is not checked against the pattern, so it must already be a form
        // Color.parseColor accepts.
        if (str != null) {
            str2 = str;
        }

        // Move the trailing alpha pair to the front, as Color.parseColor expects #AARRGGBB
        if (str2.length() == 9) {
            String alpha = str2.substring(7, 9);
            NullChecks.checkExpression("this as java.lang.String\u2026ing(startIndex, endIndex)", alpha);
            String rgb = str2.substring(1, 7);
            NullChecks.checkExpression("this as java.lang.String\u2026ing(startIndex, endIndex)", rgb);
            str2 = VpnController.concat("#", alpha, rgb);
        }

        return Color.parseColor(str2);
    }

    // Helper for default color
    public static int parseDefaultColor(String str) {
        return parseColor(str, "#080e16c7");
    }
}
