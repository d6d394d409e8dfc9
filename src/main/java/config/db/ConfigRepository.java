/*
 * Groups the Room objects for one ConfigDatabase: the database itself, insertion adapters for
 * default_config and config, two ConfigStatement instances, and the read of the default config
 * row. The runnable and callable in this package reach it through the database's defaultConfigDao.
 * They use its database and adapter fields directly, casting them from Object at each use. Each
 * method here runs a Room thread or transaction assertion before touching the database.
 */
package config.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatanix.data.db.config.ConfigDatabase;

import entity.DefaultConfigEntity;

/**
 * The DAO of a ConfigDatabase: its two insertion adapters and two delete statements, and the read
 * of the selected (default) config.
 */
public final class ConfigRepository {
    public Object deleter;
    public Object database;
    public Object defaultInserter;
    public Object inserter;
    public Object defaultDeleter;

    public ConfigRepository(ConfigDatabase configDatabase) {
        this.database = configDatabase;
        // Kind 0 and 1 select the default_config and config adapters; the same two values are
        // passed to ConfigStatement.
        this.defaultInserter = new ConfigInsertionAdapter(configDatabase, 0);
        this.inserter = new ConfigInsertionAdapter(configDatabase, 1);
        this.defaultDeleter = new ConfigStatement(configDatabase, 0);
        this.deleter = new ConfigStatement(configDatabase, 1);
    }

    public final DefaultConfigEntity getDefaultConfig() {
        // Only the fixed row with _cid 1000, the one ConfigInsertRunnable writes, is read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM default_config WHERE _cid = 1000", 0);
        ((RoomDatabase) this.database).assertNotMainThread();
        Cursor cursor = DBUtil.query((RoomDatabase) this.database, query, false, null);
        DefaultConfigEntity defaultConfig;
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_cid");
            int configIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "config_id");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            // With no matching row the method returns null rather than throwing, so callers must
            // check the result.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                int configId = cursor.getInt(configIdIndex);
                String content = cursor.getString(contentIndex);
                defaultConfig = new DefaultConfigEntity(id, configId, content);
            } else {
                defaultConfig = null;
            }
        } finally {
            cursor.close();
            query.release();
        }
        return defaultConfig;
    }

    /**
     * Deletes every stored config (the config table); the selected config stays.
     */
    public final void deleteConfigs() {
        ((RoomDatabase) this.database).assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in the outer
        // finally, so it goes back to Room whether the delete commits or throws.
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) this.deleter).acquire();
        try {
            ((RoomDatabase) this.database).beginTransaction();
            try {
                statement.executeUpdateDelete();
                ((RoomDatabase) this.database).setTransactionSuccessful();
            } finally {
                ((RoomDatabase) this.database).endTransaction();
            }
        } finally {
            ((SharedSQLiteStatement) this.deleter).release(statement);
        }
    }
}
