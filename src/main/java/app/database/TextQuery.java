/*
 * Runs one of two Room reads as a Callable, chosen by the kind fixed at construction. Kind 0 loads
 * every row of the text table into TextRow objects, then maps each row to an AppTextEntity whose
 * label and value pass through TextCodec.decode. Every other kind reads the version row with vid
 * 1000 and returns its value as an Integer. Both paths refuse the main thread, and both close the
 * cursor and release the pooled query in finally blocks, even when a column lookup throws.
 */
package app.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.config3.AppTextEntity;
import app.entities.TextRow;

import codec.TextCodec;

import config.db.VersionDao;

import entity.VersionEntity;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TextQuery implements Callable {
    public final int kind;
    public final TextLocalSource owner;

    @Override
    public final Object call() {
        int kind = this.kind;
        TextLocalSource source = this.owner;
        switch (kind) {
            case 0:
                ProxyHolder textDao = source.database.textDao();
                // getClass() is called only for its null check: a null DAO throws
                // NullPointerException here, before any query is acquired.
                textDao.getClass();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM text", 0);
                ((RoomDatabase) textDao.first).assertNotMainThread();
                Cursor cursor = DBUtil.query((RoomDatabase) textDao.first, query, false, null);
                ArrayList arrayList;
                try {
                    // Column indexes are resolved once, before the loop, and getColumnIndexOrThrow
                    // fails if the table lacks a column rather than reading a wrong index.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
                    int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
                    // Sized from the cursor's row count, so the list does not grow while rows are
                    // added.
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new TextRow(cursor.getInt(idIndex), cursor.getString(labelIndex), cursor.getString(valueIndex)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // For a collection, collectionSizeOrDefault returns its size, so the capacity
                // matches the row count; 10 would apply only to a non-collection.
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                for (Object obj : arrayList) {
                    arrayList2.add(new AppTextEntity(TextCodec.decode(((TextRow) obj).label), TextCodec.decode(((TextRow) obj).value)));
                }
                return arrayList2;
            default:
                VersionDao versionDao = source.database.versionDao();
                versionDao.getClass();
                RoomSQLiteQuery query2 = RoomSQLiteQuery.acquire("SELECT * FROM version WHERE vid = 1000", 0);
                ((RoomDatabase) versionDao.database).assertNotMainThread();
                Cursor cursor2 = DBUtil.query((RoomDatabase) versionDao.database, query2, false, null);
                VersionEntity version;
                try {
                    int vidIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "vid");
                    int valueIndex2 = CursorUtil.getColumnIndexOrThrow(cursor2, "value");
                    // Only the first row is read; with no matching row, version stays null.
                    version = cursor2.moveToFirst() ? new VersionEntity(cursor2.getInt(vidIndex), cursor2.getInt(valueIndex2)) : null;
                } finally {
                    cursor2.close();
                    query2.release();
                }
                // Requires the vid 1000 row to exist: if version is null, reading value throws
                // NullPointerException.
                int i2 = version.value;
                return Integer.valueOf(i2);
        }
    }

    public TextQuery(TextLocalSource source, int kind) {
        this.kind = kind;
        this.owner = source;
    }
}
