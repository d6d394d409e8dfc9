package config.db;

import android.accounts.Account;
import android.database.Cursor;

import auth.SignInSettings;

import collection.ScopeSet;

import com.quatanix.data.db.config.ConfigDatabase;

import entity.DefaultConfigEntity;

import java.util.LinkedHashMap;
import java.util.List;

import report.ExceptionEntry;
import report.ExceptionRecord;
import report.FrameRecord;

import signin.SignInConfig;

import storage.Database;
import storage.PooledQuery;

import tunnel.RequestTarget;

/**
 * Multipurpose holder: the fields act as DAO parts for a ConfigDatabase, or as builder slots for
 * sign-in settings, exception records and frame records, depending on the constructor used.
 */
public final class ConfigRepository {
    public Object state;
    public Object database;
    public Object defaultInserter;
    public Object inserter;
    public Object defaultConfigStore;

    public ConfigRepository(ConfigDatabase configDatabase) {
        this.database = configDatabase;
        // Kind 0 adapters and statements serve default_config; kind 1 serve config.
        this.defaultInserter = new ConfigInsertionAdapter(configDatabase, 0);
        this.inserter = new ConfigInsertionAdapter(configDatabase, 1);
        this.defaultConfigStore = new ConfigStatement(configDatabase, 0);
        this.state = new ConfigStatement(configDatabase, 1);
    }

    /**
     * Case 3 seeds the default sign-in config, case 9 an empty insertion-ordered map, and every
     * other value leaves all fields null.
     */
    public ConfigRepository(int i) {
        switch (i) {
            case 3:
                this.state = SignInConfig.DEFAULT;
                break;
            case 4:
                this.database = null;
                this.defaultInserter = null;
                this.inserter = null;
                this.defaultConfigStore = null;
                this.state = null;
                break;
            case 9:
                this.state = new LinkedHashMap<>();
                break;
            default:
                break;
        }
    }

    /**
     * Field casts throw if this instance was filled for a different purpose.
     */
    public final SignInSettings buildSignInSettings() {
        return new SignInSettings((Account) this.database, (ScopeSet) this.defaultInserter, (String) this.inserter, (String) this.defaultConfigStore, (SignInConfig) this.state);
    }

    public final DefaultConfigEntity getDefaultConfig() {
        // The default config is always read from row 1000, the row the writer uses.
        PooledQuery query = PooledQuery.acquire("SELECT * FROM default_config WHERE _cid = 1000", 0);
        ((Database) this.database).assertNotMainThread();
        Cursor cursor = com.bumptech.glide.RoomQueries.query((Database) this.database, query);
        DefaultConfigEntity defaultConfig;
        try {
            int idIndex = com.bumptech.glide.CursorColumns.indexOrThrow(cursor, "_cid");
            int configIdIndex = com.bumptech.glide.CursorColumns.indexOrThrow(cursor, "config_id");
            int contentIndex = com.bumptech.glide.CursorColumns.indexOrThrow(cursor, "content");
            // Returns null when no default has been stored yet.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                int configId = cursor.getInt(configIdIndex);
                String content = cursor.getString(contentIndex);
                defaultConfig = new DefaultConfigEntity(id, configId, content);
            } else {
                defaultConfig = null;
            }
        } finally {
            // The cursor and query are released even when a column lookup throws.
            cursor.close();
            query.release();
        }
        return defaultConfig;
    }

    /**
     * Type, frames and overflowCount are required; the other slots may be null.
     */
    public final ExceptionRecord buildException() {
        String str;
        if (((String) this.database) == null) {
            str = " type";
        } else {
            str = "";
        }
        if (((List) this.inserter) == null) {
            str = str.concat(" frames");
        }
        if (((Integer) this.state) == null) {
            // Each missing name is appended with a leading space, e.g. with only frames and
            // overflowCount missing the message ends in ": frames overflowCount".
            str = androidx.activity.StringConcat.concat(str, " overflowCount");
        }
        if (str.isEmpty()) {
            return new ExceptionRecord((String) this.database, (String) this.defaultInserter, (List) this.inserter, (ExceptionEntry) this.defaultConfigStore, (Integer) this.state);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Pc, symbol, offset and importance are required; the inserter slot is optional.
     */
    public final FrameRecord buildFrame() {
        String str;
        if (((Long) this.database) == null) {
            str = " pc";
        } else {
            str = "";
        }
        if (((String) this.defaultInserter) == null) {
            str = str.concat(" symbol");
        }
        if (((Long) this.defaultConfigStore) == null) {
            str = androidx.activity.StringConcat.concat(str, " offset");
        }
        if (((Integer) this.state) == null) {
            str = androidx.activity.StringConcat.concat(str, " importance");
        }
        if (str.isEmpty()) {
            return new FrameRecord((Long) this.database, (String) this.defaultInserter, (String) this.inserter, (Long) this.defaultConfigStore, (Integer) this.state);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Returns whatever the defaultInserter slot holds; the cast fails if it holds a different
     * type.
     */
    public final RequestTarget requireUrl() {
        return (RequestTarget) this.defaultInserter;
    }
}
