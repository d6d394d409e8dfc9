/*
 * Returns true for null, empty text or text made only of characters at or below U+0020, such as a
 * tab and a space.
 */
package app.strings;

public abstract class StringUtils {

    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
