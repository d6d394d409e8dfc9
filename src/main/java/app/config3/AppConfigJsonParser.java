/*
 * Builds AppConfigJson entries from Gson objects and turns a list of them into an AppConfigList
 * through AppConfigConverter. Each object must carry name, type and value keys. The value is read
 * according to the type, so the converter later finds the class it expects. The single instance is
 * reachable as AppConfigList.Companion.
 */
package app.config3;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonObject;
import jsonutil.JsonValues;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppConfigJsonParser {
    public AppConfigJsonParser(DefaultConstructorMarker marker) {
        this();
    }

    private AppConfigJsonParser() {
    }

    /**
     * Keeps the input order, with one AppConfig per entry; an empty list gives an empty
     * AppConfigList.
     */
    public final AppConfigList createFromJsonArray(List<AppConfigJson> list) {
        Intrinsics.checkNotNullParameter(list, "array");
        ArrayList configs = new ArrayList();
        for (AppConfigJson appConfigJson : list) {
            configs.add(AppConfigConverter.toAppConfig(appConfigJson));
        }
        return new AppConfigList(configs);
    }

    public final AppConfigJson parseAppConfigJson(JsonObject jsonObject) {
        Object value;
        Intrinsics.checkNotNullParameter(jsonObject, "json");
        // Gson's get returns null for an absent key, so a missing name or type key throws here
        // rather than at the null checks further down.
        String name = jsonObject.get("name").getAsString();
        String type = jsonObject.get("type").getAsString();
        // A missing type falls through to the default branch.
        switch (type != null ? type.hashCode() : 0) {
            case -1852692228:
                if (type.equals("SELECT")) {
                    // SELECT keeps only the inner "selected" field, wrapped in a one-entry map
                    // under the same key, which is the key AppConfigConverter reads back.
                    value = Collections.singletonMap("selected", JsonValues.toJavaValue(jsonObject.get("value").getAsJsonObject().get("selected")));
                    Intrinsics.checkNotNullExpressionValue(value, "singletonMap(pair.first, pair.second)");
                    break;
                } else {
                    value = JsonValues.toJavaValue(jsonObject.get("value"));
                    break;
                }
            case -1618932450:
                if (type.equals("INTEGER")) {
                    // getAsInt throws on a value that is not numeric, so a malformed INTEGER entry
                    // fails instead of falling back to the generic conversion.
                    value = Integer.valueOf(jsonObject.get("value").getAsInt());
                    break;
                } else {
                    value = JsonValues.toJavaValue(jsonObject.get("value"));
                    break;
                }
            case 782694408:
                if (type.equals("BOOLEAN")) {
                    value = Boolean.valueOf(jsonObject.get("value").getAsBoolean());
                    break;
                } else {
                    value = JsonValues.toJavaValue(jsonObject.get("value"));
                    break;
                }
            default:
                value = JsonValues.toJavaValue(jsonObject.get("value"));
                break;
        }
        Intrinsics.checkNotNull(name);
        Intrinsics.checkNotNull(type);
        return new AppConfigJson(name, type, value);
    }
}
