/*
 * Writes one ProfileConfig to the config database on the calling thread. The config is turned into
 * JSON, encoded with TextCodec, wrapped in an entity and inserted inside a transaction through the
 * ConfigRepository taken from the owner's database. The kind value picks either the fixed
 * default_config row or the config table, and the adapters' INSERT OR REPLACE lets a repeated
 * write overwrite a conflicting row. It must run off the main thread, because each branch asserts
 * that before opening the transaction.
 */
package config.db;

import app.config4.ProfileConfig;

import codec.TextCodec;

import entity.ConfigEntity;
import entity.DefaultConfigEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Database write task; {@code kind} 0 stores the default config, anything else
 * adds the config to the config table.
 */
public final class ConfigInsertRunnable implements Runnable {

    public final int kind;
    public final ConfigLocalSource owner;
    public final ProfileConfig config;

    public ConfigInsertRunnable(ConfigLocalSource owner, ProfileConfig config, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ConfigRepository configDao = this.owner.database.defaultConfigDao();
                // The config's own id goes into config_id, so the fixed row also records which
                // stored config is the default.
                int id = this.config.getId();
                String encoded = TextCodec.encode(this.config.toJson());
                // the default config always lives in row 1000
                DefaultConfigEntity defaultConfig = new DefaultConfigEntity(1000, id, encoded);
                ((RoomDatabase) configDao.database).assertNotMainThread();
                ((RoomDatabase) configDao.database).beginTransaction();
                // Marking success before endTransaction commits the write; if insert throws,
                // endTransaction runs without that mark and the write is rolled back.
                try {
                    ((EntityInsertionAdapter) configDao.defaultInserter).insert(defaultConfig);
                    ((RoomDatabase) configDao.database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) configDao.database).endTransaction();
                }
                return;
            }
            default: {
                ConfigRepository configDao = this.owner.database.defaultConfigDao();
                // The config-table adapter is handed a one-element array, so this branch inserts a
                // single row.
                ConfigEntity[] entities = new ConfigEntity[1];
                int id = this.config.getId();
                String encoded = TextCodec.encode(this.config.toJson());
                entities[0] = new ConfigEntity(encoded, id);
                ((RoomDatabase) configDao.database).assertNotMainThread();
                ((RoomDatabase) configDao.database).beginTransaction();
                try {
                    ((EntityInsertionAdapter) configDao.inserter).insert(entities);
                    ((RoomDatabase) configDao.database).setTransactionSuccessful();
                } finally {
                    ((RoomDatabase) configDao.database).endTransaction();
                }
                return;
            }
        }
    }
}
