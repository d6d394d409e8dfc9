package config.db;

import app.config4.ProfileConfig;

import codec.TextCodec;

import entity.ConfigEntity;
import entity.DefaultConfigEntity;

import storage.Database;
import storage.InsertionAdapter;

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
                ProfileConfig profileConfig = this.config;
                ConfigRepository configDao = this.owner.database.defaultConfigDao();
                // Row 1000 holds the selected default; config_id records which config it points
                // to.
                int id = profileConfig.getId();
                String encoded = TextCodec.encode(profileConfig.toJson());
                // the default config always lives in row 1000
                DefaultConfigEntity defaultConfig = new DefaultConfigEntity(1000, id, encoded);
                ((Database) configDao.database).assertNotMainThread();
                ((Database) configDao.database).beginTransaction();
                // The insert runs in its own transaction; endTransaction in finally rolls back
                // unless success was marked.
                try {
                    ((InsertionAdapter) configDao.defaultInserter).insert(defaultConfig);
                    ((Database) configDao.database).setTransactionSuccessful();
                } finally {
                    ((Database) configDao.database).endTransaction();
                }
                return;
            }
            default: {
                ProfileConfig profileConfig = this.config;
                ConfigRepository configDao = this.owner.database.defaultConfigDao();
                // A one-element array because the adapter's batch insert takes an array.
                ConfigEntity[] entities = new ConfigEntity[1];
                int id = profileConfig.getId();
                String encoded = TextCodec.encode(profileConfig.toJson());
                // The config id becomes the cid key, so storing a config with an existing id
                // replaces that row under INSERT OR REPLACE.
                entities[0] = new ConfigEntity(encoded, id);
                ((Database) configDao.database).assertNotMainThread();
                ((Database) configDao.database).beginTransaction();
                try {
                    ((InsertionAdapter) configDao.inserter).insertAll(entities);
                    ((Database) configDao.database).setTransactionSuccessful();
                } finally {
                    ((Database) configDao.database).endTransaction();
                }
                return;
            }
        }
    }
}
