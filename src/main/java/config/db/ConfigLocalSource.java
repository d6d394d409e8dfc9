package config.db;

import com.quatanix.data.db.config.ConfigDatabase;

/**
 * The local source of the VPN configs, over the config database; ConfigInsertRunnable and
 * ConfigQueryCallable are its writes and reads.
 */
public class ConfigLocalSource {
    /**
     * Set once at construction; the writes and reads all run on this one database.
     */
    public final ConfigDatabase database;

    public ConfigLocalSource(ConfigDatabase database) {
        this.database = database;
    }
}
