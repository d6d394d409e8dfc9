package util;

/**
 * The app's hidden strings (the backend endpoints' host and port). Their hidden values are not
 * decoded here: the string named `name` of endpoint `key` is the setting (system property)
 * "backend.&lt;name&gt;.&lt;key&gt;", else "backend.&lt;name&gt;", which points the app at this
 * machine; without a setting, host is "localhost" and port 50051.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String get(String name, int key) {
        // A key-specific setting wins over the general one. With neither set, "host" gives
        // "localhost" and any other name gives "50051", e.g. get("port", 3).
        return System.getProperty("backend." + name + "." + key, System.getProperty("backend." + name, "host".equals(name) ? "localhost" : "50051"));
    }
}
