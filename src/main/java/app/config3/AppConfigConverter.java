/*
 * Turns a parsed AppConfigJson into an AppConfig by picking the value's Java type from the entry's
 * type string: BOOLEAN keeps a Boolean, INTEGER an Integer, SELECT the String stored under the map
 * key "selected", and any other type a String. A value of the wrong class becomes null rather than
 * failing.
 */
package app.config3;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public abstract class AppConfigConverter {
    public static final AppConfig toAppConfig(AppConfigJson appConfigJson) {
        Intrinsics.checkNotNullParameter(appConfigJson, "<this>");
        String type = appConfigJson.getType();
        int hashCode = type.hashCode();
        // The hash comparisons only narrow the branch and the equals call decides, so a type with
        // a matching hash but different text falls through to the String default at the end.
        if (hashCode != -1852692228) {
            if (hashCode != -1618932450) {
                if (hashCode == 782694408 && type.equals("BOOLEAN")) {
                    Object value = appConfigJson.getValue();
                    return new AppConfig(appConfigJson.getName(), appConfigJson.getType(), value instanceof Boolean ? (Boolean) value : null);
                }
            } else if (type.equals("INTEGER")) {
                Object value = appConfigJson.getValue();
                // An INTEGER entry whose value is, say, a Long gets a null value here, not a
                // converted number.
                return new AppConfig(appConfigJson.getName(), appConfigJson.getType(), value instanceof Integer ? (Integer) value : null);
            }
        } else if (type.equals("SELECT")) {
            Object value = appConfigJson.getValue();
            Map map = value instanceof Map ? (Map) value : null;
            Object selected = map != null ? map.get("selected") : null;
            return new AppConfig(appConfigJson.getName(), appConfigJson.getType(), selected instanceof String ? (String) selected : null);
        }
        Object value = appConfigJson.getValue();
        return new AppConfig(appConfigJson.getName(), appConfigJson.getType(), value instanceof String ? (String) value : null);
    }
}
