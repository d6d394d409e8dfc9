package app.ui3;

import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

/**
 * Turns a "#RRGGBB" or "#RRGGBBAA" string into a color int, falling back to the default when the
 * input is null or malformed.
 */
public abstract class ColorParser {
    public static final Regex HEX_COLOR_REGEX = new Regex("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6})$");

    public static final int parseColor(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "default");
        boolean matches = str != null && HEX_COLOR_REGEX.matches(str);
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
            Intrinsics.checkNotNullExpressionValue(alpha, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String rgb = str2.substring(1, 7);
            Intrinsics.checkNotNullExpressionValue(rgb, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            str2 = "#" + alpha + rgb;
        }

        return Color.parseColor(str2);
    }

    // Helper for default color
    public static int parseDefaultColor(String str) {
        return parseColor(str, "#080e16c7");
    }
}
