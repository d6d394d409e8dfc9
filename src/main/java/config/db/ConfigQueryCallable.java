/*
 * Runs one read against the config database and returns the result as an Object, for use off the
 * main thread. Kind 0 returns a list of parsed configs built from every row of the config table.
 * Kind 1 returns the parsed default config or null. Other values return the value column of
 * version row 1000. Stored content is TextCodec-encoded JSON, the reverse of what
 * ConfigInsertRunnable writes, so it is decoded before ProfileParser builds each config.
 */
package config.db;

import android.database.Cursor;

import app.config4.ProfileParser;

import codec.TextCodec;

import kotlin.collections.CollectionsKt;

import entity.ConfigEntity;
import entity.DefaultConfigEntity;
import entity.VersionEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Database read task; {@code kind} 0 loads all configs, 1 the default config,
 * anything else the stored version value.
 */
public final class ConfigQueryCallable implements Callable {

    public final int kind;
    public final ConfigLocalSource owner;

    public ConfigQueryCallable(ConfigLocalSource owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                ConfigRepository configDao = this.owner.database.defaultConfigDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM config", 0);
                ((RoomDatabase) configDao.database).assertNotMainThread();
                Cursor cursor = DBUtil.query((RoomDatabase) configDao.database, query, false, null);
                ArrayList entities;
                try {
                    // Column positions are looked up by name once, before the loop;
                    // getColumnIndexOrThrow throws if the table lacks the column.
                    int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    // Presized from the cursor row count; an empty table yields an empty list.
                    entities = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        entities.add(new ConfigEntity(cursor.getString(contentIndex), cursor.getInt(cidIndex)));
                    }
                } finally {
                    // The cursor and the acquired query are released even when reading fails, and
                    // before any decoding work starts.
                    cursor.close();
                    query.release();
                }
                // collectionSizeOrDefault returns the entity count here because the source is a
                // collection, so the result list is presized to match.
                ArrayList configs = new ArrayList(CollectionsKt.collectionSizeOrDefault(entities, 10));
                Iterator it = entities.iterator();
                while (it.hasNext()) {
                    String json = TextCodec.decode(((ConfigEntity) it.next()).content);
                    configs.add(ProfileParser.INSTANCE.create(json));
                }
                return configs;
            }
            case 1: {
                ConfigRepository configDao = this.owner.database.defaultConfigDao();
                try {
                    DefaultConfigEntity defaultConfig = configDao.getDefaultConfig();
                    String json = TextCodec.decode(defaultConfig.content);
                    return ProfileParser.INSTANCE.create(json);
                } catch (Exception ignored) {
                    return null;
                }
            }
            default: {
                VersionDao versionDao = this.owner.database.versionDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM version WHERE vid = 1000", 0);
                RoomDatabase database = versionDao.database;
                database.assertNotMainThread();
                VersionEntity version = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int vidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
                    int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    if (cursor.moveToFirst()) {
                        version = new VersionEntity(cursor.getInt(vidIndex), cursor.getInt(valueIndex));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return version.value;
            }
        }
    }
}
