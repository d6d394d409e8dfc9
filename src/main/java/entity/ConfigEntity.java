package entity;

/**
 * A row of the config table: a profile's encoded JSON under its id.
 */
public final class ConfigEntity {
    public final String content;
    /**
     * Primary key of config; content may be null, as the column allows.
     */
    public final int cid;

    public ConfigEntity(String content, int cid) {
        this.content = content;
        this.cid = cid;
    }
}
