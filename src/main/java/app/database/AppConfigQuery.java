/*
 * Runs the two reads of the app-config database as a Callable given to runInTransaction; kind
 * picks the query and owner supplies the Room database. Kind 0 copies every app_config row into
 * entities and closes the cursor. Only then does it decode each content, parse it as a JSON object
 * into an AppConfigJson and assemble an AppConfigList. Every other kind reads the value of the
 * version row.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.config.AppConfigDataSource;
import app.config3.AppConfigJson;
import app.config3.AppConfigList;

import codec.TextCodec;

import com.google.gson.JsonParser;

import entity.AppConfigEntity;
import entity.VersionEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The reads of the app-config database, the twin of TextQuery: kind 0 loads the stored app
 * config as an AppConfigList; any other kind reads the version value (vid 1000).
 */
public final class AppConfigQuery implements Callable {
    public final int kind;
    public final AppConfigDataSource owner;

    public AppConfigQuery(int kind, AppConfigDataSource owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        RoomDatabase database = this.owner.database;
        switch (this.kind) {
            case 0: {
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM app_config", 0);
                // Room's check that this blocking query is not run inside a suspending
                // transaction.
                database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<AppConfigEntity> entities;
                try {
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    // Sized from the row count so the list does not grow while the rows are read.
                    entities = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        entities.add(new AppConfigEntity(cursor.getString(nameIndex), cursor.getString(contentIndex)));
                    }
                } finally {
                    // Closing the cursor and releasing the query in finally return the pooled
                    // RoomSQLiteQuery even when getColumnIndexOrThrow throws for a missing column.
                    cursor.close();
                    query.release();
                }
                // Each row holds an entry's JSON, encoded; an empty table gives an empty list.
                ArrayList<AppConfigJson> configs = new ArrayList<>(entities.size());
                for (AppConfigEntity entity : entities) {
                    // A row whose content does not decode to a JSON object throws out of call, so
                    // one bad row fails the whole list.
                    configs.add(AppConfigList.Companion.parseAppConfigJson(JsonParser.parseString(TextCodec.decode(entity.content)).getAsJsonObject()));
                }
                return AppConfigList.Companion.createFromJsonArray(configs);
            }
            default: {
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM version WHERE vid = ?", 1);
                // Binds vid 1000, the key of the single row that setVersion writes.
                query.bindLong(1, 1000);
                database.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(database, query, false, null);
                VersionEntity version;
                try {
                    int vidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vid");
                    int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    // moveToFirst is false when no row matches, which leaves version null.
                    version = cursor.moveToFirst() ? new VersionEntity(cursor.getInt(vidIndex), cursor.getInt(valueIndex)) : null;
                } finally {
                    cursor.close();
                    query.release();
                }
                // No version row: NullPointerException, which the caller turns into version 0.
                return Integer.valueOf(version.value);
            }
        }
    }
}
