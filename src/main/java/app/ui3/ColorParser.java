/*
 * Turns a hex color string into an Android color int. When the input is null or not in #RRGGBB or
 * #RRGGBBAA form, it falls back to a default string. Strings with alpha are given with the alpha
 * last, and they are reordered before Color.parseColor reads them.
 */
package app.ui3;

import android.graphics.Color;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public abstract class ColorParser {
    public static final Regex HEX_COLOR_REGEX = new Regex("^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6})$");

    public static final int parseColor(String color, String hex) {
        Intrinsics.checkNotNullParameter(hex, "default");
        boolean matches = color != null && HEX_COLOR_REGEX.matches(color);
        if (!matches) {
            color = null;
        }
        if (color != null) {
            hex = color;
        }

        // Move the trailing alpha pair to the front, as Color.parseColor expects #AARRGGBB
        if (hex.length() == 9) {
            // Example: "#11223344" gives alpha "44" and rgb "112233", so hex becomes "#44112233".
            String alpha = hex.substring(7, 9);
            Intrinsics.checkNotNullExpressionValue(alpha, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            String rgb = hex.substring(1, 7);
            Intrinsics.checkNotNullExpressionValue(rgb, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            hex = "#" + alpha + rgb;
        }

        // The fallback string is never checked against the regex, so an invalid default makes
        // Color.parseColor throw IllegalArgumentException.
        return Color.parseColor(hex);
    }

    // Helper for default color
    public static int parseDefaultColor(String color) {
        // The default goes through the same swap: "#080e16c7" becomes "#c7080e16" before parsing.
        return parseColor(color, "#080e16c7");
    }
}
