/*
 * Base type for the profile kinds: it keeps the fields they share and turns a profile into JSON
 * text. toJson first asks the subclass for its own keys through createJson, then writes the shared
 * fields into that same JsonObject, so a subclass supplies only its extra settings. id, userId,
 * categoryId, name, description, status and sorter are fixed at construction, while auth, mode,
 * urlCheckUser, icon and category can be replaced through setters.
 */
package app.config4;

import app.config3.Category;
import app.config5.Auth;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ProfileConfig {
    private final int id;

    @NotNull
    private final String userId;
    private final int categoryId;

    @NotNull
    private final String name;

    @Nullable
    private final String description;

    @NotNull
    private final String status;
    private final int sorter;

    @NotNull
    private Auth auth;

    @NotNull
    private String mode;

    @Nullable
    private String urlCheckUser;

    @Nullable
    private String icon;

    @NotNull
    private Category category;

    /**
     * A null userId, name, auth, mode or category throws from the Kotlin null check before any
     * field is assigned; description, urlCheckUser and icon are stored as given, null included.
     */
    public ProfileConfig(int id, @NotNull String userId, int categoryId, @NotNull String name, @Nullable String description, @NotNull String status, int sorter, @NotNull Auth auth, @NotNull String mode, @Nullable String urlCheckUser, @Nullable String icon, @NotNull Category category) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(auth, "auth");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(category, "category");
        this.id = id;
        this.userId = userId;
        this.categoryId = categoryId;
        this.name = name;
        this.description = description;
        this.status = status;
        this.sorter = sorter;
        this.auth = auth;
        this.mode = mode;
        this.urlCheckUser = urlCheckUser;
        this.icon = icon;
        this.category = category;
    }

    /**
     * toJson adds the shared keys into the returned object, so an implementation that handed back
     * a cached instance would carry those keys into later calls.
     */
    public abstract JsonObject createJson();

    @NotNull
    public final Auth getAuth() {
        return this.auth;
    }

    @NotNull
    public final Category getCategory() {
        return this.category;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    @Nullable
    public final String getDescription() {
        return this.description;
    }

    @Nullable
    public final String getIcon() {
        return this.icon;
    }

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final String getMode() {
        return this.mode;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public final int getSorter() {
        return this.sorter;
    }

    @NotNull
    public final String getStatus() {
        return this.status;
    }

    @Nullable
    public final String getUrlCheckUser() {
        return this.urlCheckUser;
    }

    @NotNull
    public final String getUserId() {
        return this.userId;
    }

    public final boolean isActive() {
        // Exact, case-sensitive comparison, so "active" or "ACTIVE " gives false.
        return Intrinsics.areEqual(this.status, "ACTIVE");
    }

    public final void setAuth(@NotNull Auth auth) {
        // Passing null throws with the "<set-?>" label rather than clearing auth; setCategory and
        // setMode reject null the same way.
        Intrinsics.checkNotNullParameter(auth, "<set-?>");
        this.auth = auth;
    }

    public final void setCategory(@NotNull Category category) {
        Intrinsics.checkNotNullParameter(category, "<set-?>");
        this.category = category;
    }

    public final void setIcon(@Nullable String icon) {
        // A null icon is accepted here and later written by toJson as a JSON null.
        this.icon = icon;
    }

    public final void setMode(@NotNull String mode) {
        Intrinsics.checkNotNullParameter(mode, "<set-?>");
        this.mode = mode;
    }

    public final void setUrlCheckUser(@Nullable String urlCheckUser) {
        this.urlCheckUser = urlCheckUser;
    }

    @NotNull
    public final String toJson() {
        // The shared keys are added after createJson, so JsonObject replaces any subclass value
        // stored under the same name, such as "name". Gson keeps insertion order, so the subclass
        // keys lead the resulting text.
        JsonObject jsonObject = createJson();
        jsonObject.addProperty("id", this.id);
        jsonObject.addProperty("user_id", this.userId);
        jsonObject.addProperty("category_id", this.categoryId);
        jsonObject.add("category", this.category.toJson());
        jsonObject.addProperty("name", this.name);
        // addProperty turns a null description, icon or url_check_user into a JSON null, and that
        // key still appears in the text.
        jsonObject.addProperty("description", this.description);
        jsonObject.addProperty("status", this.status);
        jsonObject.addProperty("sorter", this.sorter);
        jsonObject.add("auth", this.auth.toJson());
        jsonObject.addProperty("mode", this.mode);
        jsonObject.addProperty("icon", this.icon);
        jsonObject.addProperty("url_check_user", this.urlCheckUser);
        // The key names written here (user_id, category_id, url_check_user and the rest) are the
        // ones ProfileParser.create reads back.
        String json = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
        return json;
    }
}
