package util;

/**
 * The app's hidden strings (the backend endpoints). Their hidden values are not decoded here: the
 * string of key n is the setting "dt.string.n" (a system property, e.g. "localhost:50051" for an
 * endpoint), which points the app at this machine; without the setting the given value is kept.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String get(String hidden, int key) {
        return System.getProperty("dt.string." + key, hidden);
    }
}
