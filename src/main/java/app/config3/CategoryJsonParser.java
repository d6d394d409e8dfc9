/*
 * Parses a JSON string into a Category by reading the six keys that Category.toJson writes.
 */
package app.config3;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CategoryJsonParser {
    public CategoryJsonParser(DefaultConstructorMarker marker) {
        this();
    }

    private CategoryJsonParser() {
    }

    public final Category fromJson(String category) {
        Intrinsics.checkNotNullParameter(category, "category");
        JsonObject jsonObject = new Gson().fromJson(category, JsonObject.class);
        // Every key is required. An absent key makes get return null so the chained getAs call
        // throws, and a value of the wrong type also throws.
        return new Category(jsonObject.get("id").getAsInt(), jsonObject.get("user_id").getAsString(), jsonObject.get("name").getAsString(), jsonObject.get("status").getAsString(), jsonObject.get("sorter").getAsInt(), jsonObject.get("color").getAsString());
    }
}
