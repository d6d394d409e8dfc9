package app.config3;

import core.Intrinsics;

import json.JsonMapper;
import json.JsonObject;
import runtime.DefaultConstructorMarker;
import vpn.VpnController;

public final class CategoryJsonParser {
    public CategoryJsonParser(DefaultConstructorMarker marker) {
        this();
    }

    private CategoryJsonParser() {
    }

    public final Category fromJson(String str) {
        Intrinsics.checkNotNullParameter("category", str);
        // id and sorter are read as integers; the other four fields must be present strings, and a
        // missing field throws.
        JsonObject jsonObject = (JsonObject) new JsonMapper().fromJson(JsonObject.class, str);
        return new Category(jsonObject.get("id").getAsInt(), VpnController.getString(jsonObject, "user_id", "getAsString(...)"), VpnController.getString(jsonObject, "name", "getAsString(...)"), VpnController.getString(jsonObject, "status", "getAsString(...)"), jsonObject.get("sorter").getAsInt(), VpnController.getString(jsonObject, "color", "getAsString(...)"));
    }
}
