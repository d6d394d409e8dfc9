package app.strings;

public abstract class StringUtils {

    public static boolean isNullOrBlank(String str) {
        // Whitespace-only strings count as blank, so a string of spaces returns true.
        return str == null || str.trim().isEmpty();
    }
}
