package mapping;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import data.OpenDelegate;

/**
 * The companion of the app-config, text and config databases (kind 10, 12 and 14): their
 * migrations. Version 2 of each is version 1 with the version table added.
 */
public final class DatabaseMigrations {
    public final int kind;

    public DatabaseMigrations(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * Only the 1-to-2 step exists; the CREATE uses IF NOT EXISTS, so it also runs cleanly where
     * the version table already exists.
     */
    public final Migration[] migrations() {
        return new Migration[]{new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase db) {
                db.execSQL(OpenDelegate.VERSION_TABLE);
            }
        }};
    }
}
