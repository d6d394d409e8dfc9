package entity;

/**
 * A row of the app_config table: an app-config entry's encoded JSON (AppConfig.toJson) under its
 * name.
 */
public final class AppConfigEntity {
    /**
     * Primary key of app_config, so the table holds at most one row per name.
     */
    public final String name;
    public final String content;

    public AppConfigEntity(String name, String content) {
        this.name = name;
        this.content = content;
    }
}
