package app.strings;

import java.util.regex.Pattern;

public abstract class StringUtils {

    // The pattern is compiled at class load, but the result is not kept.
    static {
        Pattern.compile("\\$\\{(.*?)\\}");
    }

    public static boolean isNullOrBlank(String str) {
        // Whitespace-only strings count as blank, so a string of spaces returns true.
        return str == null || str.trim().isEmpty();
    }
}
