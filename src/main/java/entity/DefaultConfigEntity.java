package entity;

/**
 * The row of the default_config table (_cid 1000): the selected profile, its id and encoded JSON.
 */
public final class DefaultConfigEntity {
    /**
     * Stored as _cid, the primary key, so the table holds one row per id.
     */
    public final int id;
    public final int configId;
    public final String content;

    public DefaultConfigEntity(int id, int configId, String content) {
        this.id = id;
        this.configId = configId;
        this.content = content;
    }
}
