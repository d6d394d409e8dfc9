package app.database;

import android.database.Cursor;

import app.collections.CollectionUtils;
import app.config3.AppTextEntity;
import app.entities.TextRow;
import app.entities.VersionRow;
import app.room.LimiterNotice;
import app.room.PooledQuery;
import app.text.TextCodec;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DatabaseQuery implements Callable {
    public final int kind;
    public final ServerSource owner;

    @Override
    public final Object call() {
        int i = this.kind;
        ServerSource server_source = this.owner;
        // Kind 0 loads all text rows; any other kind reads the version value.
        switch (i) {
            case 0:
                ProxyHolder textDao = server_source.database.textDao();
                textDao.getClass();
                PooledQuery query = PooledQuery.acquire("SELECT * FROM text", 0);
                ((LimiterNotice) textDao.first).assertNotMainThread();
                // The cursor and the pooled query are both released in the finally block below,
                // even when reading a column throws.
                Cursor cursor = com.bumptech.glide.d_2.K((LimiterNotice) textDao.first, query);
                ArrayList arrayList;
                try {
                    int idIndex = com.bumptech.glide.c_2.k(cursor, "id");
                    int labelIndex = com.bumptech.glide.c_2.k(cursor, "label");
                    int valueIndex = com.bumptech.glide.c_2.k(cursor, "value");
                    arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new TextRow(cursor.getInt(idIndex), cursor.getString(labelIndex), cursor.getString(valueIndex)));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                // The second list is presized from the first, then each label and value is decoded
                // into an entity; an empty table gives an empty list.
                ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList));
                for (Object obj : arrayList) {
                    arrayList2.add(new AppTextEntity(TextCodec.decode(((TextRow) obj).label), TextCodec.decode(((TextRow) obj).value)));
                }
                return arrayList2;
            default:
                VersionDao versionDao = server_source.database.versionDao();
                versionDao.getClass();
                PooledQuery query2 = PooledQuery.acquire("SELECT * FROM version WHERE vid = 1000", 0);
                ((LimiterNotice) versionDao.database).assertNotMainThread();
                Cursor cursor2 = com.bumptech.glide.d_2.K((LimiterNotice) versionDao.database, query2);
                VersionRow version;
                try {
                    int vidIndex = com.bumptech.glide.c_2.k(cursor2, "vid");
                    int valueIndex2 = com.bumptech.glide.c_2.k(cursor2, "value");
                    // Only the first row is read; when no row has vid 1000 the result is null.
                    version = cursor2.moveToFirst() ? new VersionRow(cursor2.getInt(vidIndex), cursor2.getInt(valueIndex2)) : null;
                } finally {
                    cursor2.close();
                    query2.release();
                }
                // A missing version row leaves version null, so this line throws
                // NullPointerException instead of returning a default.
                int i2 = version.value;
                return Integer.valueOf(i2);
        }
    }

    public DatabaseQuery(ServerSource server_source, int i) {
        this.kind = i;
        this.owner = server_source;
    }
}
