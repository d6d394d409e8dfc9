package jsonutil;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Reads single JSON values for the profile and app-config parsers.
 */
public final class JsonValues {
    private JsonValues() {
    }

    /**
     * A string, boolean, number, map or list for the element; null for JSON null or a missing one.
     */
    public static Object toJavaValue(JsonElement element) {
        // Gson maps JSON numbers to Double here, so 5 comes back as 5.0; a new Gson is built on
        // each call.
        return element == null ? null : new Gson().fromJson(element, Object.class);
    }

    /**
     * The element as a string; null for JSON null or a missing one, and also when getAsString
     * throws (the exception is only printed). The program's own helper, as app/compat/CompatUtils
     * (not built) holds it.
     */
    public static String getStringOrNull(JsonElement element) {
        try {
            return element == null || element.isJsonNull() ? null : element.getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
