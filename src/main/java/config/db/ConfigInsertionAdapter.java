/*
 * Supplies Room with the INSERT statement and the parameter binding for one of two tables, chosen
 * once by kind: 0 for default_config entities, any other value for config entities.
 * ConfigRepository builds one adapter of each kind. EntityInsertionAdapter calls createQuery to
 * compile the statement and calls bind for each entity it inserts.
 */
package config.db;

import com.quatanix.data.db.config.ConfigDatabase;

import entity.ConfigEntity;
import entity.DefaultConfigEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Insert statement binding; {@code kind} 0 targets {@code default_config},
 * anything else {@code config}.
 */
public final class ConfigInsertionAdapter extends EntityInsertionAdapter {

    public final int kind;

    public ConfigInsertionAdapter(ConfigDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Indices are 1-based and follow the column order in createQuery, so adding or reordering
        // a column means changing both methods together. The cast throws ClassCastException if the
        // entity type does not match kind.
        switch (this.kind) {
            case 0: {
                DefaultConfigEntity defaultConfig = (DefaultConfigEntity) entity;
                statement.bindLong(1, defaultConfig.id);
                statement.bindLong(2, defaultConfig.configId);
                statement.bindString(3, defaultConfig.content);
                return;
            }
            default: {
                ConfigEntity config = (ConfigEntity) entity;
                statement.bindLong(1, config.cid);
                statement.bindString(2, config.content);
                return;
            }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `default_config` (`_cid`,`config_id`,`content`) VALUES (?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `config` (`cid`,`content`) VALUES (?,?)";
        }
    }
}
