package util;

/**
 * The backend endpoints' address settings: get("host", n) and get("port", n) for endpoint n
 * (2 app config, 3 texts, 4 config list, 5 update check). Each reads the system property
 * "backend.host.n" / "backend.port.n", then "backend.host" / "backend.port", and falls back to
 * this machine (127.0.0.1, port 50051).
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String get(String name, int endpoint) {
        String fallback = System.getProperty("backend." + name, "host".equals(name) ? "127.0.0.1" : "50051");
        return System.getProperty("backend." + name + "." + endpoint, fallback);
    }
}
