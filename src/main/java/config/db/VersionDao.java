package config.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.support.DaoAdapter;

import entity.VersionEntity;

/**
 * The DAO of the version table that the app-config, text and config databases each hold; the
 * version is read at vid 1000 by their query callables.
 */
public final class VersionDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter inserter;

    public VersionDao(RoomDatabase database) {
        this.database = database;
        this.inserter = new DaoAdapter(this, database, 1);
    }

    public final void insert(VersionEntity version) {
        // Room throws here inside a suspending transaction; the insert runs in its own
        // transaction, so a failed insert leaves the table unchanged.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.inserter.insert(version);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
