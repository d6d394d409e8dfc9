/*
 * Holds one category record with mutable fields and converts it to and from JSON. toJson writes
 * snake_case keys, and CategoryJsonParser, exposed as Companion, reads the same keys back. String
 * fields are checked for null on construction and in every setter. A category counts as active
 * only when its status is exactly "ACTIVE".
 */
package app.config3;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonObject;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Category {
    public static final CategoryJsonParser Companion = new CategoryJsonParser(null);
    private String color;
    private int id;
    private String name;
    private int sorter;
    private String status;
    private String userId;

    /**
     * Throws on a null string argument; id and sorter are ints and accept any value, including
     * zero or negative numbers.
     */
    public Category(int id, String userId, String name, String status, int sorter, String color) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(color, "color");
        this.id = id;
        this.userId = userId;
        this.name = name;
        this.status = status;
        this.sorter = sorter;
        this.color = color;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSorter() {
        return this.sorter;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final boolean isActive() {
        // This is an exact, case-sensitive match, so "active" does not count; the default status
        // from the mask constructor does pass.
        return Intrinsics.areEqual(this.status, "ACTIVE");
    }

    public final void setColor(String color) {
        Intrinsics.checkNotNullParameter(color, "<set-?>");
        this.color = color;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setSorter(int sorter) {
        this.sorter = sorter;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "<set-?>");
        this.userId = userId;
    }

    /**
     * The key names match those read by CategoryJsonParser.fromJson, so the output can be parsed
     * back into a Category with the same field values.
     */
    public final JsonObject toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", this.id);
        jsonObject.addProperty("user_id", this.userId);
        jsonObject.addProperty("name", this.name);
        jsonObject.addProperty("status", this.status);
        jsonObject.addProperty("sorter", this.sorter);
        jsonObject.addProperty("color", this.color);
        return jsonObject;
    }

    // Bits of mask select which trailing arguments take their defaults.
    public Category(int id, String userId, String name, String status, int sorter, String color, int mask, DefaultConstructorMarker marker) {
        // Bit 8 defaults the status, 16 the sorter and 32 the color, while id, userId and name
        // always come from the arguments. For example, mask 24 gives status "ACTIVE" and sorter 1
        // but keeps the passed color.
        this(id, userId, name, (mask & 8) != 0 ? "ACTIVE" : status, (mask & 16) != 0 ? 1 : sorter, (mask & 32) != 0 ? "#08041C6D" : color);
    }
}
